/*
 * Shared base for the presenters. Subclasses call isOnline before a request and register each Rx
 * subscription with addSubscription, and the screen calls onStop to cancel them all. The three
 * fields are set by injection, so these methods fail until a subclass's onCreate has run.
 */
package tv.ixmevo.iptv.presenter;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import javax.inject.Inject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import tv.ixmevo.iptv.model.Model;

/**
 * Base of every presenter: the injected application, Model and the subscriptions that onStop
 * cancels.
 */
public abstract class BasePresenter {

    @Inject
    Application app;

    @Inject
    Model model;

    @Inject
    CompositeSubscription compositeSubscription;

    protected boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    protected void addSubscription(Subscription subscription) {
        compositeSubscription.add(subscription);
    }

    public void onStop() {
        compositeSubscription.clear();
    }
}
