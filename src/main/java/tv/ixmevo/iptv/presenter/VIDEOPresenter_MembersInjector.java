/*
 * Copies one value from each of three providers into a VIDEOPresenter's app, model and
 * compositeSubscription fields. They are assigned directly, so they must stay visible to this
 * package; every injectMembers call takes fresh values, and whether those are shared with other
 * presenters is decided by the providers.
 */
package tv.ixmevo.iptv.presenter;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.subscriptions.CompositeSubscription;

import tv.ixmevo.iptv.model.Model;

/**
 * Fills app, model and compositeSubscription on a VIDEOPresenter from the providers passed in at
 * construction.
 */
public final class VIDEOPresenter_MembersInjector implements MembersInjector<VIDEOPresenter> {
  private final Provider<Application> appProvider;

  private final Provider<Model> modelProvider;

  private final Provider<CompositeSubscription> compositeSubscriptionProvider;

  public VIDEOPresenter_MembersInjector(
      Provider<Application> appProvider,
      Provider<Model> modelProvider,
      Provider<CompositeSubscription> compositeSubscriptionProvider) {
    // Active only with assertions enabled; otherwise a null provider surfaces as a
    // NullPointerException at injectMembers.
    assert appProvider != null;
    this.appProvider = appProvider;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
    assert compositeSubscriptionProvider != null;
    this.compositeSubscriptionProvider = compositeSubscriptionProvider;
  }

  public static MembersInjector<VIDEOPresenter> create(
      Provider<Application> appProvider,
      Provider<Model> modelProvider,
      Provider<CompositeSubscription> compositeSubscriptionProvider) {
    return new VIDEOPresenter_MembersInjector(
        appProvider, modelProvider, compositeSubscriptionProvider);
  }

  @Override
  public void injectMembers(VIDEOPresenter instance) {
    // The check precedes every get, so no provider runs for a null presenter.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields after a throwing get keep their previous values.
    instance.app = appProvider.get();
    instance.model = modelProvider.get();
    instance.compositeSubscription = compositeSubscriptionProvider.get();
  }
}
