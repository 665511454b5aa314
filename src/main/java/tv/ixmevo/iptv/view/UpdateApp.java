/*
 * Shows a bare progress spinner, injects its presenter and model, then asks the model for the
 * update package using the saved token. The response is written to disk on an io thread, and the
 * result comes back on the main thread. There a saved file goes to presenter.installApk, and the
 * screen finishes either way. The subscription lasts from onCreate to onStop.
 */
package tv.ixmevo.iptv.view;

import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;
import retrofit2.Response;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.ixmevo.iptv.model.Model;
import tv.ixmevo.iptv.other.App;
import tv.ixmevo.iptv.other.setting.Setting;
import tv.ixmevo.iptv.presenter.BasePresenter;
import tv.ixmevo.iptv.presenter.MessagePresenter;

/**
 * Opened by a "reboot" message: downloads apk-update.apk from the server into
 * Setting.getRootDirPath, then lets MessagePresenter start its installation.
 */
public class UpdateApp extends BaseActivity {

    @Inject
    MessagePresenter presenter;

    @Inject
    Model model;

    private Subscription subscriptionUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before injection so something shows while the download runs. No layout resource is
        // used.
        setContentView(new ProgressBar(this));
        // Must come before presenter.onCreate, which would otherwise be called on a null field.
        App.getComponent().inject(this);
        presenter.onCreate();
        subscriptionUpdate = model.getUpdateApk(model.readTokenSharedPreference())
                .subscribeOn(Schedulers.io())
                .map(this::saveApk)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(UpdateApp.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        // An IOException from saveApk arrives wrapped in a RuntimeException, so
                        // the toast shows the IOException's class name and text.
                        finish();
                    }

                    @Override
                    public void onNext(Boolean saved) {
                        if (saved) presenter.installApk();
                        finish();
                    }
                });
    }

    /**
     * Runs on the io thread; false when the server did not send the file.
     */
    private boolean saveApk(Response<ResponseBody> response) {
        // Any code other than 200, including 204 or a redirect, counts as no file.
        if (response.code() != 200 || response.body() == null) return false;
        File file = new File(Setting.getRootDirPath(this) + "/apk-update.apk");
        // try-with-resources closes the sink, which flushes its buffer, and the body, even when
        // writeAll throws.
        try (ResponseBody body = response.body(); BufferedSink sink = Okio.buffer(Okio.sink(file))) {
            sink.writeAll(body.source());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        subscriptionUpdate.unsubscribe();
    }

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }
}
