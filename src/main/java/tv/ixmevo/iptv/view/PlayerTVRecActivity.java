/*
 * Plays a recorded programme in a full-screen video player and handles its controls. onCreate
 * reads the programme's id, name, start, end, stream link and logo link from the Intent extras,
 * then hands control to the presenter, which can read them back through the getters and drives the
 * screen through the view methods. A repeating timer advances the seek bar by one per period and
 * asks the presenter to refresh the time labels; a user seek is applied through the presenter
 * after a half-second pause. Vertical swipes change media volume on the right half and screen
 * brightness on the left, and one-shot timers hide the overlays.
 */
package tv.ixmevo.iptv.view;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import tv.ixmevo.iptv.R;
import tv.ixmevo.iptv.other.App;
import tv.ixmevo.iptv.other.ScreenInfo.ScreenInfo;
import tv.ixmevo.iptv.presenter.BasePresenter;
import tv.ixmevo.iptv.presenter.PlayerTVRecPresenter;

/**
 * Serves as the presenter's view: the presenter drives playback and overlays through the
 * PlayerTVRecView methods, while this class owns the timers and the touch and key input.
 */
public class PlayerTVRecActivity extends BaseActivity implements PlayerTVRecView, SeekBar.OnSeekBarChangeListener, View.OnTouchListener {

    @Inject
    PlayerTVRecPresenter presenter;
    @BindView(R.id.ivlogoChanelPlayerRec)
    ImageView ivlogoChanelPlayerRec;
    @BindView(R.id.tvNameEpgPlayerRec)
    TextView tvNameEpgPlayerRec;
    @BindView(R.id.llInfoChanelPlayerRec)
    LinearLayout llInfoChanelPlayerRec;
    @BindView(R.id.sbPlayerRec)
    SeekBar sbPlayerRec;
    @BindView(R.id.tvStartPlayRec)
    TextView tvStartPlayRec;
    @BindView(R.id.tvEndPlayRec)
    TextView tvEndPlayRec;
    @BindView(R.id.pbLoadingChanelPlayerTvRec)
    ProgressBar pbLoadingChanelPlayerTvRec;
    @BindView(R.id.tvVolume)
    TextView tvVolume;
    @BindView(R.id.llVolumeInfo)
    LinearLayout llVolumeInfo;
    @BindView(R.id.llBrightness)
    LinearLayout llBrightness;
    @BindView(R.id.tvBrightness)
    TextView tvBrightness;
    /**
     * Programme data from the Intent; these defaults remain when the extras lack the id key.
     */
    private int id_epg_PlayerRec = 0;
    private String name_epg_PlayerRec;
    private int start_epg_PlayerRec = 0;
    private int end_epg_PlayerRec = 0;
    private String link_epg_PlayerRec = "";
    private String link_logo_epg_PlayerRec = "";

    /**
     * Vertical travel of the current swipe as a fraction of the screen height.
     */
    private float delt_y;
    private int max_volume = 0;
    private int volume = 0;
    private int brightness = 0;
    private int curBrightnessValue = 0;
    protected float mDownX;
    protected float mDownY;
    private int mDownVolume;
    /**
     * Decides whether a tap shows (true) or hides the info overlay; each tap flips it, and the
     * lift after a swipe hides the overlay and sets it back to true.
     */
    private boolean isShowInfoTv = true;
    private AudioManager audio_manager;
    /**
     * Seek bar position; the seek timer increments it, onProgressChanged records every change, and
     * the presenter can read it through getProgress.
     */
    private int progress = 0;
    private boolean isVisibleInfo = false;
    /**
     * Mirrors the spinner's visibility so getIsLoadingChanelPlayerTvRec can report it.
     */
    private boolean isLoadProgressPlayerTvRec = false;
    JCVideoPlayerStandard jcVideoPlayerStandardTVRec;
    /**
     * The timers are static, so all instances of this activity share them; each start method
     * cancels the current timer before creating a new one.
     */
    protected static Timer PLAY_TIMER;
    private PlayTimerTask playTimerTask;
    protected static Timer PLAY_VIEW_TIMER;
    private ShowViewPlayerTimerTask showViewPlayerTimerTask;

    protected static Timer PLAY_SEEK_PROGRESS_TIMER;
    private SeekProgressPlayerTimerTask seekProgressPlayerTimerTask;

    protected static Timer HIDE_VIEW_SEEK_PROGRESS_TIMER;
    private HideViewSeekProgressTimerTask hideViewSeekProgressTimerTask;
    protected static Timer HIDE_REC_VOLUME_TIMER;
    private HideRecVolume hideRecVolume;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides the navigation and status bars before the layout is set; hideSystemUI later
        // applies the fuller immersive flags.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);

        setContentView(R.layout.activity_player_tvrec);
        // Injection must precede any presenter use, and binding must follow setContentView so the
        // ids exist in the inflated layout.
        App.getComponent().inject(this);
        ButterKnife.bind(this);
        // The player is looked up directly rather than through a binding.
        jcVideoPlayerStandardTVRec = findViewById(R.id.videoplayerTVRec);
        // The player's surface, and its cover picture while loading, fill the screen and take its
        // touches.
        jcVideoPlayerStandardTVRec.textureViewContainer.setOnTouchListener(this);
        jcVideoPlayerStandardTVRec.thumbImageView.setOnTouchListener(this);

        // Intent data is read before presenter.onCreate, so the getters already hold it when the
        // presenter starts asking for info and playback.
        getDataFromIntent();
        presenter.onCreate(this);
        audio_manager = (AudioManager) getSystemService(AUDIO_SERVICE);
        presenter.showInfoPlayerRec();
        presenter.rewindPlayTVRec();
        sbPlayerRec.setOnSeekBarChangeListener(this);

        // Starts the periodic seek-bar advance at once and schedules the overlay to hide after 3
        // s.
        showSeekProgressPlayTimer();
        hideSeekViewProgressPlayTimer();
        hideSystemUI();
    }

    @Override
    protected BasePresenter getPresenter() {
        // Injects again before returning, so the presenter field is set even if this runs before
        // the injection in onCreate.
        App.getComponent().inject(this);
        return presenter;
    }

    @Override
    public void onStop() {
        super.onStop();
        // The null check covers an onStop that arrives before the presenter was set.
        if (presenter != null)
            presenter.onStop();
    }

    @Override
    public void showError(String error) {
        Toast.makeText(this,
                error, Toast.LENGTH_SHORT).show();
    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // Values are read only when the extras carry id_epg_tv_rec; other keys that are
            // missing give 0 or null from the Bundle.
            if (intent.getExtras().containsKey("id_epg_tv_rec")) {
                id_epg_PlayerRec = intent.getExtras().getInt("id_epg_tv_rec");
                name_epg_PlayerRec = intent.getExtras().getString("name_epg_tv_rec");
                start_epg_PlayerRec = intent.getExtras().getInt("start_epg_tv_rec");
                // The end time comes from the stop_epg_tv_rec key.
                end_epg_PlayerRec = intent.getExtras().getInt("stop_epg_tv_rec");
                link_epg_PlayerRec = intent.getExtras().getString("link_epg_tv_rec");
                link_logo_epg_PlayerRec = intent.getExtras().getString("link_logo_epg_tv_rec");
            }
        }
    }

    @Override
    public int getIdEpgPlayerRec() {
        return id_epg_PlayerRec ;
    }

    @Override
    public String getNameEpgPlayerRec() {
        return name_epg_PlayerRec;
    }

    @Override
    public String getLinkLogoEpgPlayerRec() {
        return link_logo_epg_PlayerRec;
    }
    @Override
    public int getStartEpgPlayerRec() {
        return start_epg_PlayerRec;
    }

    @Override
    public int getEndEpgPlayerRec() {
        return end_epg_PlayerRec;
    }

    @Override
    public String getLinkEpgPlayerRec() {
        return link_epg_PlayerRec;
    }

    @Override
    public void initVideoSetting(String link) {
        startPlay(link, 0);
    }

    @Override
    public void showInfoPlayerRec(String name, String link) {
        tvNameEpgPlayerRec.setText(name);
        // The logo path is appended to a fixed server address, and Picasso loads the image off the
        // main thread, scales it to 60 x 60 px and puts it in the logo view.
        Picasso.with(this).load("http://streams.example:8000" + link).resize(60, 60).into(ivlogoChanelPlayerRec);
    }

    @Override
    public void playTVRec(String link) {
        startPlay(link, 0);
    }

    @Override
    public void showInfoPlayTVRec(boolean show) {
        if (show) {
            llInfoChanelPlayerRec.setVisibility(View.INVISIBLE);
        }else {
            llInfoChanelPlayerRec.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getProgress() {
        return progress;
    }

    @Override
    public void refreshTime(String timeStart, String timeEnd) {
        tvStartPlayRec.setText(timeStart);
        tvEndPlayRec.setText(timeEnd);
    }

    @Override
    public void loadChanelPlayerTvRec(boolean isPlay) {
        // Stores the flag first so the getter reports the same state the spinner shows.
        isLoadProgressPlayerTvRec = isPlay;
        if (isPlay) {
            pbLoadingChanelPlayerTvRec.setVisibility(View.VISIBLE);
        }else {
            pbLoadingChanelPlayerTvRec.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean getIsLoadingChanelPlayerTvRec() {
        return isLoadProgressPlayerTvRec;
    }

    private void startPlay(String link, int format) {
        // Sets up the player with the link in normal (not full-screen) layout and an empty title,
        // then starts playback.
        jcVideoPlayerStandardTVRec.setUp(link, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
        jcVideoPlayerStandardTVRec.startVideo();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Records every change, both the user's drags and the seek timer's setProgress calls, so
        // getProgress returns the bar's current value.
        this.progress = progress;

        // For a user move, playback is repositioned 500 ms later, the periodic advance stops until
        // then, and the overlay hide is pushed back 3 s; further moves within 500 ms restart the
        // delay, so only the final position is applied.
        if (fromUser) {
            startPlayTimer();
            cancelSeekProgressPlayTimer();
            hideSeekViewProgressPlayTimer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops and releases every player the library holds as soon as the activity pauses.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Debounces seeks: each call cancels the pending one and schedules a single run 500 ms later.
     */
    public void startPlayTimer() {
        cancelPlayProgressTimer();
        PLAY_TIMER = new Timer();
        playTimerTask = new PlayTimerTask();
        PLAY_TIMER.schedule(playTimerTask, 500);
    }

    public void cancelPlayProgressTimer() {
        if (PLAY_TIMER != null) {
            // A cancelled Timer cannot schedule again, which is why each start method builds a
            // fresh one after cancelling.
            PLAY_TIMER.cancel();
        }
        if (playTimerTask != null) {
            playTimerTask.cancel();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Screen size is read on each event to turn finger travel into a fraction of the height.
        float x_width = ScreenInfo.getWidthPixels(this, this);
        float y_height = ScreenInfo.getHeightPixels(this, this);

        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                // A swipe's offset applies to the volume and brightness that it began at.
                mDownVolume = audio_manager.getStreamVolume(AudioManager.STREAM_MUSIC);
                try {
                    curBrightnessValue = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A tap is a lift at exactly the down height; it shows the overlay only when
                // isShowInfoTv is true, and any other lift, including one ending a swipe, hides
                // it.
                if  ((mDownY == y) & isShowInfoTv){
                    presenter.showViewPlayTVRec();
                    isShowInfoTv = false;
                }else {
                    presenter.cancelViewPlayTVRec();
                    isShowInfoTv = true;
                }
                // Both gesture indicators disappear when the finger lifts.
                llVolumeInfo.setVisibility(View.INVISIBLE);
                llBrightness.setVisibility(View.INVISIBLE);
                break;

            case MotionEvent.ACTION_MOVE:
                delt_y = Math.abs(y - mDownY) / y_height;
                // Moves of 3% of the screen height or less, about 32 px on a 1080 px screen,
                // change nothing, so slight jitter during a tap adjusts nothing.
                if (delt_y > 0.03) {
                    // The side of the down point picks the control, so a swipe that crosses the
                    // middle keeps adjusting what it began on.
                    if (mDownX >= x_width/2) {
                        llVolumeInfo.setVisibility(View.VISIBLE);
                        max_volume = audio_manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        int min_volume = 0;
                        // Upward movement raises the volume, and a full screen height changes it
                        // by max_volume/8, for example 15/8 = 1.875. The offset is added to the
                        // volume at the down point. Results outside 0..max are skipped, not
                        // clamped.
                        volume = (int) (mDownVolume - (y - mDownY) * max_volume / 8 / y_height);
                        if ((max_volume >= volume) & (min_volume <= volume)) {
                            audio_manager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                            presenter.showVolume();
                        }
                    }else {
                        llBrightness.setVisibility(View.VISIBLE);
                        // A full screen height shifts brightness by 60, so 540 px up on a 1080 px
                        // screen adds 30. Values outside 10..255 are ignored, and writing this
                        // setting needs the WRITE_SETTINGS permission; without it the brightness
                        // stays.
                        brightness = (int) (curBrightnessValue - (y - mDownY) * 60 / y_height);
                        if ((brightness <= 255) & (brightness >= 10)) {
                            try {
                                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
                                presenter.showBrightness();
                            } catch (SecurityException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Once a swipe passes the threshold, the lift hides the overlay instead of
                    // toggling it.
                    isShowInfoTv = false;
                }
                break;
        }
        // Consuming every event keeps the later MOVE and UP events coming to this listener.
        return true;
    }

    public void showViewPlayTimer() {
        // Hides the overlay 1 s after the last call; each call restarts the wait.
        cancelViewPlayTimer();
        PLAY_VIEW_TIMER = new Timer();
        showViewPlayerTimerTask = new ShowViewPlayerTimerTask();
        PLAY_VIEW_TIMER.schedule(showViewPlayerTimerTask, 1000);
    }

    public void cancelViewPlayTimer() {
        if (PLAY_VIEW_TIMER != null) {
            PLAY_VIEW_TIMER.cancel();
        }
        if (showViewPlayerTimerTask != null) {
            showViewPlayerTimerTask.cancel();
        }
    }

    public void showSeekProgressPlayTimer() {
        cancelSeekProgressPlayTimer();
        PLAY_SEEK_PROGRESS_TIMER = new Timer();
        seekProgressPlayerTimerTask = new SeekProgressPlayerTimerTask();
        // The period is the presenter's discretTime in seconds converted to milliseconds, with the
        // first tick at once; a zero or negative period makes Timer.schedule throw
        // IllegalArgumentException.
        PLAY_SEEK_PROGRESS_TIMER.schedule(seekProgressPlayerTimerTask, 0, presenter.discretTime() * 1000);
    }

    public void cancelSeekProgressPlayTimer() {
        if (PLAY_SEEK_PROGRESS_TIMER != null) {
            PLAY_SEEK_PROGRESS_TIMER.cancel();
        }
        if (seekProgressPlayerTimerTask != null) {
            seekProgressPlayerTimerTask.cancel();
        }
    }

    /**
     * Applies a seek after the 500 ms delay: the presenter rewinds to the new position, and the
     * periodic advance that onProgressChanged stopped starts again.
     */
    public class PlayTimerTask extends TimerTask {
        public void run() {
            // Timer threads may not touch views, so each task posts its work to the UI thread.
            PlayerTVRecActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    presenter.rewindPlayTVRec();
                    showSeekProgressPlayTimer();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public class ShowViewPlayerTimerTask extends TimerTask {
        public void run() {
            PlayerTVRecActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    presenter.cancelViewPlayTVRec();
                }
            });
        }
    }

    public class SeekProgressPlayerTimerTask extends TimerTask {
        public void run() {
            PlayerTVRecActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    // Each tick adds one, so one bar unit equals one timer period; setProgress
                    // then calls onProgressChanged with fromUser false, which only records the
                    // value.
                    progress++;
                    sbPlayerRec.setProgress(progress);
                    presenter.refreshTime();
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys not listed fall through to the default handling, so back and other keys keep
        // working.
        boolean handled = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                // Up shows the overlay and schedules it to hide after 3 s; down hides it at once.
                presenter.showViewPlayTVRec();
                hideSeekViewProgressPlayTimer();
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                presenter.cancelViewPlayTVRec();
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                // The volume keys are consumed here and setVolume passes no flags, so this
                // screen's indicator shows instead of the system volume panel.
                setVolume(true);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                setVolume(false);
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels all five timers so that none of them fires into a destroyed activity.
        cancelPlayProgressTimer();
        cancelViewPlayTimer();
        cancelSeekProgressPlayTimer();
        cancelHideViewSeekProgressPlayTimer();
        cancelHideVolumeTimer();
    }

    @Override
    public void volume(int vol) {
        tvVolume.setText(Integer.toString(vol));
    }

    @Override
    public int getVolume() {
        return volume;
    }

    @Override
    public float getBrightness() {
        return brightness;
    }

    @Override
    public void brightness(int br) {
        tvBrightness.setText(Integer.toString(br));
    }

    @Override
    public int getMaxVolume() {
        return max_volume;
    }

    private void hideSystemUI() {
        // The layout flags place content behind the bars, so the player is not resized when the
        // bars appear.
        getWindow().getDecorView().setSystemUiVisibility
                (
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                                View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
                                View.SYSTEM_UI_FLAG_IMMERSIVE
                );
    }

    /**
     * Hides the overlay 3 s after the last call; each call cancels the earlier countdown.
     */
    public void hideSeekViewProgressPlayTimer() {
        cancelHideViewSeekProgressPlayTimer();
        HIDE_VIEW_SEEK_PROGRESS_TIMER = new Timer();
        hideViewSeekProgressTimerTask = new HideViewSeekProgressTimerTask();
        HIDE_VIEW_SEEK_PROGRESS_TIMER.schedule(hideViewSeekProgressTimerTask, 3000);
    }

    public void cancelHideViewSeekProgressPlayTimer() {
        if (HIDE_VIEW_SEEK_PROGRESS_TIMER != null) {
            HIDE_VIEW_SEEK_PROGRESS_TIMER.cancel();
        }
        if (hideViewSeekProgressTimerTask != null) {
            hideViewSeekProgressTimerTask.cancel();
        }
    }

    public class HideViewSeekProgressTimerTask extends TimerTask {
        public void run() {
            PlayerTVRecActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    presenter.cancelViewPlayTVRec();
                }
            });
        }
    }

    /**
     * Hides the volume indicator 1 s after the last key press, so repeated presses keep it
     * visible.
     */
    private void startHideVolumeTimer() {
        cancelHideVolumeTimer();
        HIDE_REC_VOLUME_TIMER = new Timer();
        hideRecVolume = new HideRecVolume();
        HIDE_REC_VOLUME_TIMER.schedule(hideRecVolume, 1000);
    }

    private void cancelHideVolumeTimer() {
        if (HIDE_REC_VOLUME_TIMER != null) {
            HIDE_REC_VOLUME_TIMER.cancel();
        }
        if (hideRecVolume != null) {
            hideRecVolume.cancel();
        }
    }

    public class HideRecVolume extends TimerTask {
        public void run() {
            PlayerTVRecActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    llVolumeInfo.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    private void setVolume(boolean is_add_volume) {
        llVolumeInfo.setVisibility(View.VISIBLE);

        max_volume = audio_manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int min_volume = 0;
        int volume_now = audio_manager.getStreamVolume(AudioManager.STREAM_MUSIC);

        // Steps by one percent of the maximum, at least 1: a maximum of 15 gives 15/100 = 0, so
        // the step becomes 1. A step past 0 or the maximum is not applied, yet the indicator still
        // shows and its hide timer still restarts.
        int delta_volume = max_volume/100;
        if (delta_volume <= 0 ) delta_volume = 1;
        if (is_add_volume) volume = volume_now + delta_volume;
        else volume = volume_now - delta_volume;
        if ((max_volume >= volume) & (min_volume <= volume)){
            audio_manager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            presenter.showVolume();
        }

         startHideVolumeTimer();
    }
}
