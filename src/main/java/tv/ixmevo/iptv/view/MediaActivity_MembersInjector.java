/*
 * Gives a MediaActivity its presenter by storing one value from the provider in the activity's
 * presenter field, which must stay visible to this package since it is assigned directly.
 */
package tv.ixmevo.iptv.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.ixmevo.iptv.presenter.MediaPresenter;

/**
 * Fills MediaActivity's presenter field from the provider.
 */
public final class MediaActivity_MembersInjector
    implements MembersInjector<MediaActivity> {
  private final Provider<MediaPresenter> presenterProvider;

  public MediaActivity_MembersInjector(Provider<MediaPresenter> presenterProvider) {
    // Checked only when assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MediaActivity> create(
      Provider<MediaPresenter> presenterProvider) {
    return new MediaActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MediaActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Does the same store as injectMembers but without first rejecting a null activity.
   */
  public static void injectPresenter(
      MediaActivity instance, Provider<MediaPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
