/*
 * Sets PlayerFilmActivity's presenter field from a Dagger Provider, taking a fresh value from the
 * provider on every injection; injectMembers rejects a null activity with an exception.
 */
package tv.ixmevo.iptv.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.ixmevo.iptv.presenter.PlayerFilmPresenter;

public final class PlayerFilmActivity_MembersInjector implements MembersInjector<PlayerFilmActivity> {
  private final Provider<PlayerFilmPresenter> presenterProvider;

  public PlayerFilmActivity_MembersInjector(Provider<PlayerFilmPresenter> presenterProvider) {
    // This check runs only when Java assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PlayerFilmActivity> create(
      Provider<PlayerFilmPresenter> presenterProvider) {
    return new PlayerFilmActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PlayerFilmActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(PlayerFilmActivity instance,
      Provider<PlayerFilmPresenter> presenterProvider) {
    // Unlike injectMembers, this does not check the instance for null before writing the field.
    instance.presenter = presenterProvider.get();
  }
}
