/*
 * Dagger members injector for FilmInfoActivity: each call rejects a null activity and then sets
 * its presenter field to the provider's current value.
 */
package tv.ixmevo.iptv.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.ixmevo.iptv.presenter.FilmInfoPresenter;

public final class FilmInfoActivity_MembersInjector implements MembersInjector<FilmInfoActivity> {
  private final Provider<FilmInfoPresenter> presenterProvider;

  public FilmInfoActivity_MembersInjector(Provider<FilmInfoPresenter> presenterProvider) {
    // The assert runs only when assertions are enabled, so otherwise a null provider fails later
    // at get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FilmInfoActivity> create(
      Provider<FilmInfoPresenter> presenterProvider) {
    return new FilmInfoActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FilmInfoActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static form that sets the same field without the null check on the instance.
   */
  public static void injectPresenter(
      FilmInfoActivity instance, Provider<FilmInfoPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
