/*
 * Sets up the main screen's buttons in onCreate and shows the video fragment on a fresh start.
 * Between onStart and onStop, it registers a receiver for broadcasts whose action is the package
 * name and runs a timer that calls presenter.ping on the UI thread. The video and account buttons
 * swap a fragment into one container, while the TV buttons and the channel-category list start
 * PlayerTVActivity with a source string and a position. onStop cancels the timer and unregisters
 * the receiver, then stops the presenter.
 */
package tv.ixmevo.iptv.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import tv.ixmevo.iptv.R;
import tv.ixmevo.iptv.other.App;
import tv.ixmevo.iptv.presenter.BasePresenter;
import tv.ixmevo.iptv.presenter.MediaPresenter;
import tv.ixmevo.iptv.view.fragments.USERFragment;
import tv.ixmevo.iptv.view.fragments.VIDEOFragment;

/**
 * Main screen: the video catalogue and the account in one pane, and the ways into live TV (all
 * channels, the favourites, a category). While shown, it pings the server every 30 s and shows the
 * text messages that MessagePresenter broadcasts.
 */
public class MediaActivity extends BaseActivity {

    @Inject
    MediaPresenter presenter;

    /**
     * A new Timer is made in each onStart because a cancelled Timer cannot be scheduled again.
     */
    protected static Timer PING_TIMER;

    private final BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Toast.makeText(context, intent.getStringExtra("param_mess"), Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media);
        App.getComponent().inject(this);
        presenter.onCreate();
        findViewById(R.id.btVideo).setOnClickListener(v -> showFragment(VIDEOFragment.newInstance()));
        findViewById(R.id.btUser).setOnClickListener(v -> showFragment(USERFragment.newInstance()));
        findViewById(R.id.btTv).setOnClickListener(v -> showTV("all", 0));
        findViewById(R.id.btTvFavorite).setOnClickListener(v -> showTV("favorite", 0));
        ((ListView) findViewById(R.id.lvChanelCategory))
                .setOnItemClickListener((parent, view, position, id) -> showTV("category", position));
        // On recreation the fragment manager restores the fragment that was shown, so the video
        // fragment is added only on a fresh start.
        if (savedInstanceState == null) {
            showFragment(VIDEOFragment.newInstance());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The filter's action is the package name, so only broadcasts sent with that action reach
        // the toast.
        registerReceiver(messageReceiver, new IntentFilter(getPackageName()));
        PING_TIMER = new Timer();
        PING_TIMER.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so the ping is moved to the UI thread;
                // with a delay of 0 and a period of 30000 ms, the first ping goes at once and the
                // next every 30 s.
                runOnUiThread(() -> presenter.ping());
            }
        }, 0, 30000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        PING_TIMER.cancel();
        unregisterReceiver(messageReceiver);
        presenter.onStop();
    }

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    private void showFragment(Fragment fragment) {
        // replace drops whatever fragment is in flMedia, so pressing the same button again shows a
        // fresh instance.
        getSupportFragmentManager().beginTransaction().replace(R.id.flMedia, fragment).commit();
    }

    /**
     * source is "all", "favorite" or "category"; for a category, idCategory is its position in the
     * chanel_category array.
     */
    private void showTV(String source, int idCategory) {
        Intent intent = new Intent(this, PlayerTVActivity.class);
        intent.putExtra("chanel_source", source);
        intent.putExtra("id_category", idCategory);
        startActivity(intent);
    }
}
