/*
 * Sets the presenter field of a PlayerTVRecActivity from a Provider. injectMembers takes a value
 * from the provider on each call and rejects a null activity; the static injectPresenter makes the
 * same assignment without the null check.
 */
package tv.ixmevo.iptv.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.ixmevo.iptv.presenter.PlayerTVRecPresenter;

public final class PlayerTVRecActivity_MembersInjector implements MembersInjector<PlayerTVRecActivity> {
  private final Provider<PlayerTVRecPresenter> presenterProvider;

  public PlayerTVRecActivity_MembersInjector(Provider<PlayerTVRecPresenter> presenterProvider) {
    // Checked only when Java assertions are enabled; otherwise a null provider fails at the first
    // injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PlayerTVRecActivity> create(
      Provider<PlayerTVRecPresenter> presenterProvider) {
    return new PlayerTVRecActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PlayerTVRecActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      PlayerTVRecActivity instance, Provider<PlayerTVRecPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
