/*
 * Sets UpdateApp's presenter and model from the two providers each time injectMembers is called.
 * Each call takes a fresh get from each provider, so the providers decide whether instances are
 * shared.
 */
package tv.ixmevo.iptv.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.ixmevo.iptv.model.Model;
import tv.ixmevo.iptv.presenter.MessagePresenter;

/**
 * Fills UpdateApp's presenter and model fields from the providers.
 */
public final class UpdateApp_MembersInjector implements MembersInjector<UpdateApp> {
  private final Provider<MessagePresenter> presenterProvider;

  private final Provider<Model> modelProvider;

  public UpdateApp_MembersInjector(
      Provider<MessagePresenter> presenterProvider, Provider<Model> modelProvider) {
    // These asserts are skipped unless assertions are enabled, so a null provider normally fails
    // later, at injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<UpdateApp> create(
      Provider<MessagePresenter> presenterProvider, Provider<Model> modelProvider) {
    return new UpdateApp_MembersInjector(presenterProvider, modelProvider);
  }

  @Override
  public void injectMembers(UpdateApp instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.model = modelProvider.get();
  }
}
