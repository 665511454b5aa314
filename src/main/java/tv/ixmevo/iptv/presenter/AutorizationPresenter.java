/*
 * Drives the sign-in screen. onCreate injects the shared fields and stores the view, which every
 * other method reads, so it must run first. autorization takes the name and password from the view
 * and asks the model on an io thread. It handles the reply on the main thread and writes the
 * session into SharedPreferences, which setUserIdEdText and showBallanceMessage read back on later
 * visits. The other methods pass button presses to the view or launch another app.
 */
package tv.ixmevo.iptv.presenter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import javax.inject.Inject;

import retrofit2.Response;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.ixmevo.iptv.R;
import tv.ixmevo.iptv.model.dto.autorization.Autorization;
import tv.ixmevo.iptv.other.App;
import tv.ixmevo.iptv.view.AutorizationView;
import tv.ixmevo.iptv.view.MediaActivity;

/**
 * Signs the user in. On success the token and user id are saved and the main screen opens; an
 * account without balance keeps the balance message shown.
 */
public class AutorizationPresenter extends BasePresenter {

    /**
     * Set by onCreate and null until then, so any earlier call throws.
     */
    private AutorizationView view;
    private Subscription subscriptionAutorization;

    /**
     * Set by the component's inject call in onCreate, together with the base class fields.
     */
    @Inject
    SharedPreferences sharedPreferences;

    public void autorization() {
        // With no connection no request is made and only the connection message is shown.
        if (isOnline()) {
            // The call runs on an io thread and the observer on the main thread, because its
            // callbacks touch the view and start activities.
            subscriptionAutorization = model.autorization(view.getUserName(), view.getUserPassword())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<Autorization>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A transport failure shows the same server error text as a reply that
                            // is not a usable 200.
                            view.showErrorServer(app.getResources().getString(R.string.server_error));
                        }

                        @Override
                        public void onNext(Response<Autorization> autorizationRes) {
                            // A 200 code with no body counts as failure and falls to the server
                            // error below.
                            if (autorizationRes.code() == 200 & autorizationRes.body() != null) {
                                Autorization autorization = autorizationRes.body();
                                // The session is saved before any navigation, and apply writes it
                                // in the background. The typed name lets setUserIdEdText refill
                                // the field next time, and the stored flag is what
                                // showBallanceMessage reads later.
                                sharedPreferences.edit()
                                        .putString("token", autorization.getToken())
                                        .putInt("user_id", autorization.getUserId())
                                        .putString("user_id_autorization", view.getUserName())
                                        .putBoolean("is_user_ballance", autorization.isBallance())
                                        .apply();
                                // The view gets the flag whether it is true or false, but only a
                                // true flag goes on to the main screen.
                                view.showBallanceMessage(autorization.isBallance());
                                if (autorization.isBallance()) {
                                    Intent intent = new Intent(app, MediaActivity.class);
                                    // app is the Application, not an Activity, so starting an
                                    // activity from it needs FLAG_ACTIVITY_NEW_TASK.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    app.startActivity(intent);
                                    // The sign-in screen is closed only after the main screen has
                                    // been started.
                                    view.finishActivity();
                                }
                            } else {
                                view.showErrorServer(app.getResources().getString(R.string.server_error));
                            }
                        }
                    });
            // Registering the subscription lets onStop cancel a pending request before its
            // callback reaches a stopped view.
            addSubscription(subscriptionAutorization);
        } else {
            view.showError(app.getResources().getString(R.string.internet_connection));
        }
    }

    public void setUserIdEdText() {
        // Shows an empty field when no name has been saved yet.
        view.setUserIdEdText(sharedPreferences.getString("user_id_autorization", ""));
    }

    /**
     * The message shows when the last sign-in or keep-alive found no balance.
     */
    public void showBallanceMessage() {
        // Defaults to true when nothing is saved, which is the same value a sign-in with balance
        // stores.
        view.showBallanceMessage(sharedPreferences.getBoolean("is_user_ballance", true));
    }

    public void showWiFiSetting() {
        view.showWiFiSetting();
    }

    public void showSetting() {
        view.showSetting();
    }

    public void showMAC() {
        view.showMAC();
    }

    /**
     * Opens the installed app with this package, or the url when it is not installed.
     */
    public void openApp(String packageName, String url) {
        // getLaunchIntentForPackage returns null when the package is absent or has no launcher
        // activity, and that triggers the url fallback.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        // Both kinds of intent are started from the Application context, hence the new-task flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(intent);
    }

    /**
     * Must run before any other method, because injection sets app, model, compositeSubscription
     * and sharedPreferences, all of which are used here.
     */
    public void onCreate(AutorizationView view) {
        /*Start Dagger 2*/
        App.getComponent().inject(this);
        this.view = view;
    }
}
