/*
 * Copies one value from each of four providers into an AutorizationPresenter's app, model,
 * compositeSubscription and sharedPreferences fields. These fields are assigned directly, so they
 * must stay visible to this package; making any of them private stops this class compiling. Each
 * injectMembers call asks every provider again, so whether two presenters share a Model or
 * SharedPreferences depends on the providers, not on this class.
 */
package tv.ixmevo.iptv.presenter;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.subscriptions.CompositeSubscription;

import tv.ixmevo.iptv.model.Model;

/**
 * Fills app, model, compositeSubscription and sharedPreferences on an AutorizationPresenter from four
 * providers.
 */
public final class AutorizationPresenter_MembersInjector implements MembersInjector<AutorizationPresenter> {
  private final Provider<Application> appProvider;

  private final Provider<Model> modelProvider;

  private final Provider<CompositeSubscription> compositeSubscriptionProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AutorizationPresenter_MembersInjector(
      Provider<Application> appProvider,
      Provider<Model> modelProvider,
      Provider<CompositeSubscription> compositeSubscriptionProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // These checks run only when assertions are enabled; otherwise a null provider is stored and
    // the NullPointerException comes at the first injectMembers call.
    assert appProvider != null;
    this.appProvider = appProvider;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
    assert compositeSubscriptionProvider != null;
    this.compositeSubscriptionProvider = compositeSubscriptionProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<AutorizationPresenter> create(
      Provider<Application> appProvider,
      Provider<Model> modelProvider,
      Provider<CompositeSubscription> compositeSubscriptionProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AutorizationPresenter_MembersInjector(
        appProvider, modelProvider, compositeSubscriptionProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(AutorizationPresenter instance) {
    // Checked before any provider is asked, so a null presenter causes no get call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If a get throws, the fields assigned before it keep their new values and the later ones stay
    // as they were.
    instance.app = appProvider.get();
    instance.model = modelProvider.get();
    instance.compositeSubscription = compositeSubscriptionProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }

  /**
   * Sets sharedPreferences alone and, unlike injectMembers, does not reject a null instance first.
   */
  public static void injectSharedPreferences(
      AutorizationPresenter instance, Provider<SharedPreferences> sharedPreferencesProvider) {
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }
}
