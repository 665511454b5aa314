/*
 * Plays a film full screen from the link and title passed in the launching intent, and lays its
 * own controls over the embedded player. A mirror seek bar follows the player's progress and shows
 * elapsed and total time. Dragging it seeks the player, and D-pad up shows an info panel that a
 * timer hides after 3 seconds. Vertical swipes and the volume keys change volume or brightness,
 * and an overlay shows the level while it changes. The activity asks the presenter to show these
 * values, and PlayerFilmView exposes getters and text setters for them. Both hide timers are
 * static fields, replaced on each scheduling and cancelled in onDestroy.
 */
package tv.ixmevo.iptv.view;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import tv.ixmevo.iptv.R;
import tv.ixmevo.iptv.other.App;
import tv.ixmevo.iptv.other.ScreenInfo.ScreenInfo;
import tv.ixmevo.iptv.presenter.BasePresenter;
import tv.ixmevo.iptv.presenter.PlayerFilmPresenter;

public class PlayerFilmActivity extends BaseActivity implements PlayerFilmView, android.view.View.OnTouchListener {
    private AudioManager audio_manager;
    /**
     * Empty until getDataFromIntent finds a film_link extra.
     */
    private String path = "";
    private String film_name = "";
    /**
     * Vertical finger travel since touch down, as a fraction of screen height.
     */
    private float delt_y;
    @Inject PlayerFilmPresenter presenter;
    @BindView(R.id.videoplayerFilm) JCVideoPlayerStandard jcVideoPlayerStandardFilm;
    @BindView(R.id.tvVolume) TextView tvVolume;
    @BindView(R.id.llVolumeInfo) LinearLayout llVolumeInfo;
    @BindView(R.id.llBrightness) LinearLayout llBrightness;
    @BindView(R.id.tvBrightness) TextView tvBrightness;
    @BindView(R.id.sbPlayerFilm) SeekBar sbPlayerFilm;
    @BindView(R.id.tvNameEpgPlayerFilm) TextView tvNameEpgPlayerFilm;
    @BindView(R.id.tvStartPlayFilm) TextView tvStartPlayFilm;
    @BindView(R.id.tvEndPlayFilm) TextView tvEndPlayFilm;
    @BindView(R.id.llInfoChanelPlayerFilm) LinearLayout llInfoChanelPlayerFilm;
    /**
     * Own record of pause or resume by the Enter key, because the player's state does not change
     * on pause.
     */
    boolean isPlay = true;
    /**
     * Static, so it is shared by every instance of this activity and replaced on each volume key
     * press.
     */
    protected static Timer HIDE_FILM_VOLUME_TIMER;
    private HideFilmVolume hideFilmVolume;

    protected static Timer HIDE_VIEW_SEEK_FILM_PROGRESS_TIMER;
    private HideViewSeekProgressFilmTimerTask hideViewSeekProgressFilmTimerTask;

    /**
     * Last computed target, kept even when it fell out of range and was not applied, so getVolume
     * can return a value the stream never got.
     */
    private int volume = 0;
    private int brightness = 0;
    /**
     * System brightness captured at touch down, the base for the swipe offset.
     */
    private int curBrightnessValue = 0;

    private boolean isShowInfoTv = true;

    /**
     * Stays 0 until the first swipe or volume key reads the stream maximum.
     */
    private int max_volume = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_film);

        // Injection and binding must come before presenter.onCreate and before any use of the
        // bound views below.
        App.getComponent().inject(this);
        ButterKnife.bind(this);
        presenter.onCreate(this);

        // Must run before startPlay, which would otherwise start with the empty default path.
        getDataFromIntent();
        tvNameEpgPlayerFilm.setText(film_name);

        audio_manager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);

        hideSystemUI();
        startPlay(path, 0);
        // The player's surface, and its cover picture while loading, fill the screen and take its
        // touches.
        jcVideoPlayerStandardFilm.textureViewContainer.setOnTouchListener(this);
        jcVideoPlayerStandardFilm.thumbImageView.setOnTouchListener(this);

        jcVideoPlayerStandardFilm.progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Mirrors the player's progress onto sbPlayerFilm.
                sbPlayerFilm.setProgress(progress);
                showFilmTime(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

        });

        // Only user drags seek, so the mirroring from the player's own bar above does not seek
        // back into the player.
        sbPlayerFilm.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(fromUser) {
                    // Shows the info panel and restarts its 3 second hide timer, so the panel
                    // stays up while the user keeps dragging.
                    presenter.showViewPlayTVRec();
                    hideSeekViewProgressFilmPlayTimer();
                    // Progress is treated as 0 to 100 and the duration is divided first in integer
                    // math. With 125,999 ms at progress 50 the seek goes to 1,259 * 50 = 62,950
                    // ms.
                    JCMediaManager.instance().mediaPlayer.seekTo(JCMediaManager.instance().mediaPlayer.getDuration() / 100 * progress);
                    showFilmTime(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    protected BasePresenter getPresenter() {
        // Injects again before returning, so the field is set at the time of this call.
        App.getComponent().inject(this);
        return presenter;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null)
            presenter.onStop();
    }

    @Override
    public void showError(String error) {}

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is released here and only onCreate starts it, so coming back from pause does
        // not resume the film.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending tasks from touching views or the presenter after the activity
        // is gone.
        cancelHideViewSeekProgressFilmPlayTimer();
        cancelHideVolumeTimer();
    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        // The title is read only when a link is present; otherwise both keep their empty defaults.
        if(intent.getExtras().getString("film_link") != null)
        {
            path = intent.getExtras().getString("film_link");
            film_name = intent.getExtras().getString("film_name _play") ;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handled keys return true, so the system's own volume handling for the volume keys is
        // replaced by setVolume.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                presenter.showViewPlayTVRec();
                hideSeekViewProgressFilmPlayTimer();
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                presenter.cancelViewPlayTVRec();
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                setVolume(true);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                setVolume(false);
                return true;
            case KeyEvent.KEYCODE_ENTER:
                // Only a started player can pause and resume. Its own state stays "playing"
                // while paused here.
                if (jcVideoPlayerStandardFilm.currentState != JCVideoPlayer.CURRENT_STATE_PLAYING) {
                    return true;
                }
                if(isPlay) {
                    isPlay = false;
                    JCMediaManager.instance().mediaPlayer.pause();
                }else
                {
                    isPlay = true;
                    JCMediaManager.instance().mediaPlayer.start();
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected  float mDownX, mDownY;
    private int mDownVolume;

    @Override
    public boolean onTouch(android.view.View v, MotionEvent event) {
        // Screen size is read on every event, so a rotation mid-gesture takes effect at once.
        final float x_width = ScreenInfo.getWidthPixels(this, this);
        final float y_height = ScreenInfo.getHeightPixels(this, this);
        final float y = event.getY();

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
            case MotionEvent.ACTION_MOVE:
                delt_y = Math.abs((y - mDownY)) / y_height;
                // Movements under 3% of screen height count as a tap; on 1920 px that is under
                // 57.6 px.
                if (delt_y > 0.03) {
                    // right half of the screen controls volume, left half brightness
                    if (mDownX >= x_width / 2.0f) {
                        llVolumeInfo.setVisibility(android.view.View.VISIBLE);
                        max_volume = audio_manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        int min_volume = 0;
                        // Moving up raises the volume, and a full screen height equals max_volume
                        // / 8 steps, both measured from the down point. With max 15, volume 7 and
                        // 960 px up on 1920 px, the result is 7 + 0.9375, which truncates to 7.
                        volume = (int) (mDownVolume - (((y - mDownY) * max_volume / 8.0f) / y_height));
                        // A result outside 0 to max_volume is skipped, not clamped, so the stream
                        // keeps its last applied volume.
                        if (max_volume >= volume & min_volume <= volume) {
                            audio_manager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                            presenter.showVolume();
                        }
                    } else {
                        llBrightness.setVisibility(android.view.View.VISIBLE);
                        // A full screen height of travel equals 60 brightness units. With 128 at
                        // down and 480 px up on 1920 px, the result is 128 + 15 = 143.
                        brightness = (int) (curBrightnessValue - (((y - mDownY) * 60.0f) / y_height));

                        // Values below 10 or above 255 are skipped, so a swipe cannot darken the
                        // screen below 10.
                        if (brightness <= 255 & brightness >= 10) {
                            // Writing system settings needs the WRITE_SETTINGS permission. Without
                            // it this throws SecurityException, and the brightness stays.
                            try {
                                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
                                presenter.showBrightness();
                            } catch (SecurityException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    isShowInfoTv = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A release with no vertical travel flips the flag, so successive taps alternate
                // it. A release after any travel sets it to true. Cancel is handled the same way
                // as a release.
                if((mDownY == y) & isShowInfoTv) {
                    isShowInfoTv = false;
                } else
                {
                    isShowInfoTv = true;
                }
                // The overlays are hidden right away on release; touch changes do not use the 1
                // second volume timer.
                llVolumeInfo.setVisibility(android.view.View.INVISIBLE);
                llBrightness.setVisibility(android.view.View.INVISIBLE);
                break;
            default:
                break;
        }
        // Consuming every event keeps the move and up events coming to this listener for the whole
        // gesture.
        return true;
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
        // Returns the last computed value, which may be one that was out of range and never
        // written.
        return brightness;
    }

    @Override
    public void brightness(int br) {
        tvBrightness.setText(Integer.toString(br));
    }

    @Override
    public void showInfoPlayTVRec(boolean is_visible)
    {
        if(is_visible) {
            llInfoChanelPlayerFilm.setVisibility(android.view.View.VISIBLE);
        }
        else{
            llInfoChanelPlayerFilm.setVisibility(android.view.View.INVISIBLE);
        }
    }

    @Override
    public int getMaxVolume(){ return max_volume;}

    /**
     * Hides status and navigation bars and lays content out beneath them; this is called only
     * once, from onCreate.
     */
    private void hideSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(
            android.view.View.SYSTEM_UI_FLAG_IMMERSIVE
            | android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | android.view.View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    private void startPlay(String stream, int stream_format) {
        // Sets the stream up with an empty title and starts it at once; stream_format has no
        // effect here.
        jcVideoPlayerStandardFilm.setUp(stream, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
        jcVideoPlayerStandardFilm.startVideo();
    }

    /**
     * Formats both times as minutes and seconds, with minutes not wrapped into hours, so 5,400,000
     * ms shows as "90:00". For 125,999 ms the end time is 2 minutes and 125 - 120 = 5 seconds,
     * "02:05".
     */
    private void showFilmTime(int progress) {
        int duration = JCMediaManager.instance().mediaPlayer.getDuration();
        int duration_progress = JCMediaManager.instance().mediaPlayer.getDuration() / 100 * progress;

        String time_progress =  String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(duration_progress),
                TimeUnit.MILLISECONDS.toSeconds(duration_progress) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration_progress))
        );

        String time_end =  String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(duration),
                TimeUnit.MILLISECONDS.toSeconds(duration) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))
        );

        tvStartPlayFilm.setText(time_progress);
        tvEndPlayFilm.setText(time_end);
    }

    private void hideSeekViewProgressFilmPlayTimer()
    {
        // The old timer and task are cancelled first, so only one hide is ever pending and it
        // fires 3 seconds after the last call.
        cancelHideViewSeekProgressFilmPlayTimer();
        HIDE_VIEW_SEEK_FILM_PROGRESS_TIMER = new Timer();
        hideViewSeekProgressFilmTimerTask = new HideViewSeekProgressFilmTimerTask();
        HIDE_VIEW_SEEK_FILM_PROGRESS_TIMER.schedule(hideViewSeekProgressFilmTimerTask, 3000L);
    }

    private void cancelHideViewSeekProgressFilmPlayTimer() {
        if (HIDE_VIEW_SEEK_FILM_PROGRESS_TIMER != null)
            HIDE_VIEW_SEEK_FILM_PROGRESS_TIMER.cancel();
        if (hideViewSeekProgressFilmTimerTask != null)
            hideViewSeekProgressFilmTimerTask.cancel();
    }

    /**
     * Restarted on each volume key, so the overlay hides 1 second after the last press.
     */
    private void startHideVolumeTimer()
    {
        cancelHideVolumeTimer();
        HIDE_FILM_VOLUME_TIMER = new Timer();
        hideFilmVolume = new HideFilmVolume();
        HIDE_FILM_VOLUME_TIMER.schedule(hideFilmVolume, 1000L);
    }

    private void  cancelHideVolumeTimer()
    {
        if(HIDE_FILM_VOLUME_TIMER != null)
            HIDE_FILM_VOLUME_TIMER.cancel();

        if(hideFilmVolume != null)
            hideFilmVolume.cancel();
    }

    /**
     * Timer tasks run on the timer's own thread, so the view change is posted to the UI thread.
     */
    private class HideFilmVolume extends TimerTask{
        @Override
        public void run() {
            PlayerFilmActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    llVolumeInfo.setVisibility(android.view.View.INVISIBLE);
                }
            });
        }
    }

    /**
     * Hides the info panel through the presenter, on the UI thread, when the 3 second timer fires.
     */
    public class HideViewSeekProgressFilmTimerTask extends TimerTask {
        @Override
        public void run() {
            PlayerFilmActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    presenter.cancelViewPlayTVRec();
                }
            });
        }
    }

    private void setVolume(boolean is_add_volume)
    {
        llVolumeInfo.setVisibility(android.view.View.VISIBLE);
        max_volume = audio_manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int min_volume = 0;
        int volume_now = audio_manager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // One percent of the stream maximum, at least 1. With a maximum of 15 this is 0, raised to
        // 1, so each press moves one step.
        int delta_volume = max_volume / 100;
        if(delta_volume <= 0) {
            delta_volume = 1;
        }
        if(is_add_volume) {
            volume = volume_now + delta_volume;
        }else
        {
            volume = volume_now - delta_volume;
        }
        // At a bound the step is skipped: at 15 of 15 a press up computes 16, which is not
        // applied, though the overlay still shows.
        if (max_volume >= volume & min_volume <= volume) {
            audio_manager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            presenter.showVolume();
        }

        startHideVolumeTimer();
    }
}
