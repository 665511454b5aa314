/*
 * Copies one value from each of three providers into a PlayerTVRecPresenter's app, model and
 * compositeSubscription fields. The fields are assigned directly, so they must stay visible to
 * this package, and a new get is taken from every provider on each injectMembers call.
 */
package tv.ixmevo.iptv.presenter;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.subscriptions.CompositeSubscription;

import tv.ixmevo.iptv.model.Model;

/**
 * Fills app, model and compositeSubscription on a PlayerTVRecPresenter from the providers passed
 * in at construction.
 */
public final class PlayerTVRecPresenter_MembersInjector implements MembersInjector<PlayerTVRecPresenter> {
  private final Provider<Application> appProvider;

  private final Provider<Model> modelProvider;

  private final Provider<CompositeSubscription> compositeSubscriptionProvider;

  /**
   * create builds this same object, so both paths share these checks, which run only when
   * assertions are enabled.
   */
  public PlayerTVRecPresenter_MembersInjector(
      Provider<Application> appProvider,
      Provider<Model> modelProvider,
      Provider<CompositeSubscription> compositeSubscriptionProvider) {
    assert appProvider != null;
    this.appProvider = appProvider;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
    assert compositeSubscriptionProvider != null;
    this.compositeSubscriptionProvider = compositeSubscriptionProvider;
  }

  public static MembersInjector<PlayerTVRecPresenter> create(
      Provider<Application> appProvider,
      Provider<Model> modelProvider,
      Provider<CompositeSubscription> compositeSubscriptionProvider) {
    return new PlayerTVRecPresenter_MembersInjector(
        appProvider, modelProvider, compositeSubscriptionProvider);
  }

  @Override
  public void injectMembers(PlayerTVRecPresenter instance) {
    // Rejecting null first means no provider is asked for a value that could not be stored.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Order matters only on failure: if a get throws, the fields after it keep their old values.
    instance.app = appProvider.get();
    instance.model = modelProvider.get();
    instance.compositeSubscription = compositeSubscriptionProvider.get();
  }
}
