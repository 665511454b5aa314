/*
 * Fills the fragment's presenter field from a Provider, taking a value from it on every injection,
 * either through an injector instance or the static helper.
 */
package tv.ixmevo.iptv.view.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.ixmevo.iptv.presenter.VIDEOPresenter;

public final class VIDEOFragment_MembersInjector implements MembersInjector<VIDEOFragment> {
  private final Provider<VIDEOPresenter> presenterProvider;

  public VIDEOFragment_MembersInjector(Provider<VIDEOPresenter> presenterProvider) {
    // Catches a null provider at construction when assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<VIDEOFragment> create(Provider<VIDEOPresenter> presenterProvider) {
    return new VIDEOFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(VIDEOFragment instance) {
    // A null fragment fails fast with a clear message instead of a plain field write on null.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      VIDEOFragment instance, Provider<VIDEOPresenter> presenterProvider) {
    // Same assignment without the null check on the instance.
    instance.presenter = presenterProvider.get();
  }
}
