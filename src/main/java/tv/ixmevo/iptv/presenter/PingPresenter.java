/*
 * Sends a keep-alive request carrying the user id and token. On a 401 reply it sets the balance
 * flag to false in SharedPreferences and sends the user to AuthorizationActivity. onCreate must
 * run first so that model, app and the @Inject sharedPreferences field are filled. Transport
 * errors and completion are ignored.
 */
package tv.ixmevo.iptv.presenter;

import android.content.Intent;
import android.content.SharedPreferences;

import javax.inject.Inject;

import retrofit2.Response;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.ixmevo.iptv.model.dto.ping.Ping;
import tv.ixmevo.iptv.other.App;
import tv.ixmevo.iptv.view.AuthorizationActivity;

public class PingPresenter extends BasePresenter {

    private Subscription subscriptionPing;
    private Ping ping;

    /**
     * Set through injection together with the base-class fields, so it is null until onCreate
     * runs.
     */
    @Inject
    SharedPreferences sharedPreferences;

    public void ping() {
        if (isOnline()) {
            subscriptionPing = model.getPing(
                    model.getUserId(),
                    model.readTokenSharedPreference())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<Ping>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Response<Ping> pingRes) {
                            if (pingRes.code() == 200 & pingRes.body() != null) {
                                ping = pingRes.body();
                            } else if (pingRes.code() == 401) {
                                // apply() updates the in-memory preferences at once and writes to
                                // disk in the background. The flag therefore already reads false
                                // when AuthorizationActivity starts.
                                sharedPreferences.edit().putBoolean("is_user_ballance", false).apply();
                                Intent intent = new Intent(app, AuthorizationActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                app.startActivity(intent);
                            } else if (pingRes.code() == 500) {

                            }
                        }
                    });
            addSubscription(subscriptionPing);
        }
    }

    public void onCreate() {
        /*Start Dagger 2*/
        App.getComponent().inject(this);
    }
}
