/*
 * Polls the server for a pending user message and acts on its type: a text message is rebroadcast
 * inside the app, and a reboot command opens UpdateApp. onCreate must run first, because
 * getMessage reads model and app, and the application component fills those in. The request runs
 * on an IO thread and its result is handled on the main thread, so the broadcast and the activity
 * start happen on the UI thread.
 */
package tv.ixmevo.iptv.presenter;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

import retrofit2.Response;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.ixmevo.iptv.model.dto.user_message.Message;
import tv.ixmevo.iptv.other.App;
import tv.ixmevo.iptv.other.setting.Setting;
import tv.ixmevo.iptv.view.UpdateApp;

public class MessagePresenter extends BasePresenter {

    private Subscription subscriptionMessage;
    private Message message;
    private String mes = "";
    private boolean is_mes = false;

    public String getMes(){
        return mes;
    }

    public boolean is_mes(){
        return is_mes;
    }


    /**
     * Does nothing when offline. Otherwise it requests the message with the stored user id and
     * token; the callbacks only ever set is_mes to false.
     */
    public void getMessage() {
        if (isOnline()) {
            subscriptionMessage = model.getUserMessage(
                    model.getUserId(),
                    model.readTokenSharedPreference())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<Message>>() {
                        @Override
                        public void onCompleted() {
                            is_mes = false;
                        }

                        @Override
                        public void onError(Throwable e) {
                            is_mes = false;
                        }

                        @Override
                        public void onNext(Response<Message> mesRes) {
                            if (mesRes.code() == 200 & mesRes.body() != null) {
                                message = mesRes.body();
                                // The two type checks are independent, but one type string can
                                // match at most one of "send_msg" and "reboot". Any other type is
                                // ignored.
                                if (message.getResults().getType().equals("send_msg")) {
                                    message(message.getResults().getMsg());
                                }
                                if (message.getResults().getType().equals("reboot")) {
                                    Intent intent = new Intent(app, UpdateApp.class);
                                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is
                                    // started from the Application context rather than from an
                                    // Activity.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    app.startActivity(intent);
                                }
                                is_mes = false;
                            } else if (mesRes.code() == 401) {

                            } else if (mesRes.code() == 500) {

                            }
                        }
                    });
            addSubscription(subscriptionMessage);
        }
    }

    public void message(String mes) {
        // The broadcast's action is the app's own package name and the text travels in the
        // param_mess extra. A receiver must filter on that action and read that extra to get the
        // message.
        Intent intent = new Intent(app.getPackageName());
        intent.putExtra("param_mess", mes);
        app.sendBroadcast(intent);
    }

    public void installApk() {
        // Hands apk-update.apk under Setting.getRootDirPath(app) to whatever handles the
        // package-archive MIME type. The method does not check that the file exists.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(Setting.getRootDirPath(app) + "/apk-update.apk");
        Uri uri = Uri.fromFile(file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(intent);
    }

    public void onCreate() {
        /*Start Dagger 2*/
        App.getComponent().inject(this);
    }
}
