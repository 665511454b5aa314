/*
 * Gives a PlayerTVActivity its presenter by storing one value from the provider in the activity's
 * presenter field; that field is assigned directly, so it must stay visible to this package.
 */
package tv.ixmevo.iptv.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.ixmevo.iptv.presenter.PlayerTVPresenter;

/**
 * Fills PlayerTVActivity's presenter field from the provider.
 */
public final class PlayerTVActivity_MembersInjector
    implements MembersInjector<PlayerTVActivity> {
  private final Provider<PlayerTVPresenter> presenterProvider;

  public PlayerTVActivity_MembersInjector(Provider<PlayerTVPresenter> presenterProvider) {
    // Checked only when assertions are enabled; otherwise a null provider fails at the first
    // injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PlayerTVActivity> create(
      Provider<PlayerTVPresenter> presenterProvider) {
    return new PlayerTVActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PlayerTVActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Same store as injectMembers, without its null check on the activity.
   */
  public static void injectPresenter(
      PlayerTVActivity instance, Provider<PlayerTVPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
