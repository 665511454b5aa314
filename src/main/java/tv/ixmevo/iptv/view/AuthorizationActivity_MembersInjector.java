/*
 * Dagger members injector that fills the presenter field of AuthorizationActivity with the value
 * from the supplied provider each time it is called.
 */
package tv.ixmevo.iptv.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.ixmevo.iptv.presenter.AutorizationPresenter;

public final class AuthorizationActivity_MembersInjector
    implements MembersInjector<AuthorizationActivity> {
  private final Provider<AutorizationPresenter> presenterProvider;

  public AuthorizationActivity_MembersInjector(Provider<AutorizationPresenter> presenterProvider) {
    // The assert runs only when assertions are enabled, so otherwise a null provider fails later
    // at get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AuthorizationActivity> create(
      Provider<AutorizationPresenter> presenterProvider) {
    return new AuthorizationActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AuthorizationActivity instance) {
    // A null activity fails at once with a clear message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static form that sets the same field without the null check on the instance.
   */
  public static void injectPresenter(
      AuthorizationActivity instance, Provider<AutorizationPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
