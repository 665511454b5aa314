/*
 * Backs the account screen. Each request uses the model's user id and token, runs on an io thread
 * and reports on the main thread. A 401 reply on any of the four requests opens the sign-in
 * screen. loadChanelUser rebuilds favoriteChanel from the server's flags, and the tap methods then
 * edit it by list position. countFavoriteChanel must run before setChanelUser, because it builds
 * the string that setChanelUser sends. Every request is registered with the base class so onStop
 * cancels it.
 */
package tv.ixmevo.iptv.presenter;

import android.content.Intent;
import android.text.TextUtils;

import java.util.LinkedHashSet;
import java.util.Set;

import retrofit2.Response;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.ixmevo.iptv.R;
import tv.ixmevo.iptv.model.dto.chanel.Chanel;
import tv.ixmevo.iptv.model.dto.chanel.ResultChanel;
import tv.ixmevo.iptv.model.dto.user.User;
import tv.ixmevo.iptv.other.App;
import tv.ixmevo.iptv.view.AuthorizationActivity;
import tv.ixmevo.iptv.view.fragments.USERView;

/**
 * Loads the account and its channel list, keeps the set of favourite channel ids while the user
 * ticks rows, and sends that set and password changes to the server.
 */
public class USERPresenter extends BasePresenter {

    /**
     * Set by onCreate, and read by every method and callback.
     */
    private USERView view;
    /**
     * Each new call overwrites its field, while the base composite keeps every earlier
     * subscription until onStop clears it.
     */
    private Subscription subscriptionUser;
    private Subscription subscriptionChanelUser;
    private Subscription subscriptionSetChanelUser;
    private Subscription subscriptionUserPassword;
    /**
     * The most recently loaded channel list; getIdChanel() is a position in its results.
     */
    private Chanel chanel;
    /**
     * Ids of the favourite channels, filled from the loaded list and changed by each tap.
     */
    private final Set<Integer> favoriteChanel = new LinkedHashSet<>();
    /**
     * Comma-separated favourite ids that countFavoriteChanel builds and setChanelUser sends.
     */
    private String chanels = "";

    public void loadUser() {
        if (isOnline()) {
            // The user id and token both come from the model at the moment of the call.
            subscriptionUser = model.getUser(
                    model.getUserId(),
                    model.readTokenSharedPreference())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<User>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Response<User> user) {
                            // Needs both a 200 code and a body. A 401 sends the user to sign in
                            // again, and any other code leaves the view as it is.
                            if (user.code() == 200 & user.body() != null) {
                                view.showUser(user.body().getResults());
                            } else if (user.code() == 401) {
                                Intent intent = new Intent(app, AuthorizationActivity.class);
                                // app is the Application, so the new-task flag is needed to start
                                // an activity from it.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                app.startActivity(intent);
                            }
                        }
                    });
            addSubscription(subscriptionUser);
        } else {
            // Offline, nothing is requested and only the connection message is shown.
            view.showError(app.getResources().getString(R.string.internet_connection));
        }
    }

    /**
     * Loads every channel with the user's favourite flag and starts the favourite set from those
     * flags. A failure shows the restart button.
     */
    public void loadChanelUser() {
        if (isOnline()) {
            // Called with false before the request and with true on every reply or error, which
            // marks the start and end of the load.
            view.loadProgressChanel(false);
            subscriptionChanelUser = model.getChanelUser(
                    model.getUserId(),
                    model.readTokenSharedPreference())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<Chanel>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A transport error ends the progress and offers the restart button so
                            // the user can retry.
                            view.loadProgressChanel(true);
                            view.showRestartButton(true);
                        }

                        @Override
                        public void onNext(Response<Chanel> chanelList) {
                            // Progress ends on any reply, before the code is checked.
                            view.loadProgressChanel(true);
                            if (chanelList.code() == 200 & chanelList.body() != null) {
                                // Stored so that the tap methods can map a list position to a
                                // channel id.
                                chanel = chanelList.body();
                                // Clearing first makes the set match only the server's flags and
                                // drops taps made on an earlier list.
                                favoriteChanel.clear();
                                // Example: results with ids 5, 9 and 12, where 5 and 12 are
                                // flagged, give the set {5, 12} in that order, because
                                // LinkedHashSet keeps insertion order.
                                for (ResultChanel resultChanel : chanel.getResults()) {
                                    if (resultChanel.isFavorite()) {
                                        favoriteChanel.add(resultChanel.getId());
                                    }
                                }
                                // The restart button is hidden only after a successful load.
                                view.showRestartButton(false);
                                view.showUserChanel(chanel.getResults());
                            } else if (chanelList.code() == 401) {
                                Intent intent = new Intent(app, AuthorizationActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                app.startActivity(intent);
                            } else {
                                // Any other code, such as 500, offers the restart button. A 401
                                // does not, because the sign-in screen opens instead.
                                view.showRestartButton(true);
                            }
                        }
                    });
            addSubscription(subscriptionChanelUser);
        } else {
            // Offline, the restart button shows at once and the progress is left untouched.
            view.showRestartButton(true);
            view.showError(app.getResources().getString(R.string.internet_connection));
        }
    }

    /**
     * Adds the channel at view.getIdChanel() to the favourite set.
     */
    public void saveFavoriteChanel() {
        // Before the first successful load chanel is null and the tap is ignored.
        if (chanel != null) {
            // getIdChanel is a position in the results, while the set stores that row's channel
            // id. Adding an id already present changes nothing, and a position outside the list
            // throws IndexOutOfBoundsException.
            favoriteChanel.add(chanel.getResults().get(view.getIdChanel()).getId());
        }
    }

    /**
     * Removes the channel at view.getIdChanel() from the favourite set.
     */
    public void delFavoriteChanel() {
        if (chanel != null) {
            // Removing an id that is not in the set changes nothing.
            favoriteChanel.remove(chanel.getResults().get(view.getIdChanel()).getId());
        }
    }

    /**
     * Builds the comma-separated id list for setChanelUser and returns how many favourites there
     * are.
     */
    public int countFavoriteChanel() {
        // Example: the set {5, 12} gives chanels "5,12" and returns 2, and an empty set gives ""
        // and 0.
        chanels = TextUtils.join(",", favoriteChanel);
        return favoriteChanel.size();
    }

    /**
     * Sends the list that countFavoriteChanel built as the user's favourite channels.
     */
    public void setChanelUser() {
        // Sends chanels as countFavoriteChanel last built it, so taps made after that call are
        // left out until it runs again.
        if (isOnline()) {
            subscriptionSetChanelUser = model.setChanelUser(
                    model.getUserId(),
                    chanels,
                    model.readTokenSharedPreference())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<Void>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A transport error shows the same not-saved message as an unexpected
                            // code below.
                            view.showError(app.getResources().getString(R.string.user_not_saved));
                        }

                        @Override
                        public void onNext(Response<Void> response) {
                            // Only the code is checked, since the reply is typed as Void.
                            if (response.code() == 200) {
                                view.showSave(app.getResources().getString(R.string.user_saved));
                            } else if (response.code() == 401) {
                                Intent intent = new Intent(app, AuthorizationActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                app.startActivity(intent);
                            } else {
                                // Codes other than 200 and 401 count as not saved.
                                view.showError(app.getResources().getString(R.string.user_not_saved));
                            }
                        }
                    });
            addSubscription(subscriptionSetChanelUser);
        } else {
            view.showError(app.getResources().getString(R.string.internet_connection));
        }
    }

    /**
     * Sends the old and new password from the view. The server refuses a wrong old password.
     */
    public void saveUserPassword() {
        if (isOnline()) {
            // The old and new passwords are read from the view when the call is made.
            subscriptionUserPassword = model.setUserPassword(
                    model.getUserId(),
                    view.oldPassword(),
                    view.newPassword(),
                    model.readTokenSharedPreference())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<Void>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A transport error shows the same message as a refused change.
                            view.showError(app.getResources().getString(R.string.user_password_not_changed));
                        }

                        @Override
                        public void onNext(Response<Void> response) {
                            // A 200 code alone means the password was changed.
                            if (response.code() == 200) {
                                view.showSave(app.getResources().getString(R.string.user_password_changed));
                            } else if (response.code() == 401) {
                                Intent intent = new Intent(app, AuthorizationActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                app.startActivity(intent);
                            } else {
                                // Any code other than 200 and 401 is reported as the password not
                                // being changed.
                                view.showError(app.getResources().getString(R.string.user_password_not_changed));
                            }
                        }
                    });
            addSubscription(subscriptionUserPassword);
        } else {
            view.showError(app.getResources().getString(R.string.internet_connection));
        }
    }

    /**
     * Injection runs before the view is stored, and both must happen before any load method is
     * called.
     */
    public void onCreate(USERView view) {
        /*Start Dagger 2*/
        App.getComponent().inject(this);
        // Stored after injection, and every other method reads both the view and the injected
        // fields.
        this.view = view;
    }
}
