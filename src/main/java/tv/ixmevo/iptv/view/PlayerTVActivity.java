/*
 * Keeps the playback state in fields: the current channel position, the info-panel and loading
 * flags, and the last volume and brightness. PlayerTVPresenter can read that state back through
 * the PlayerTVView getters and fills the screen through the show and init methods. onCreate
 * injects, binds the views, hands itself to the presenter and starts one of three channel loads
 * chosen by the source extra. showChanel is the only place that changes the channel: it stores the
 * position, then asks the presenter to play, load info and EPG, and redraw the panel. Key and
 * touch handling only change fields and ask the presenter to redraw.
 */
package tv.ixmevo.iptv.view;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.CardView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import tv.ixmevo.iptv.R;
import tv.ixmevo.iptv.model.dto.epg.ResultEpg;
import tv.ixmevo.iptv.other.App;
import tv.ixmevo.iptv.other.ScreenInfo.ScreenInfo;
import tv.ixmevo.iptv.presenter.BasePresenter;
import tv.ixmevo.iptv.presenter.PlayerTVPresenter;

/**
 * Live TV. The intent's "chanel_source" picks the channels: "all", "favorite" or "category" (then
 * "id_category" is the position in the chanel_category array). Left / right or the arrows switch
 * channels, wrapping around; digits open the channel-number dialog, which jumps 2 s after the last
 * digit; OK or a tap on the info panel opens the recording of the programme on screen for a channel
 * with archive. Vertical swipes change the volume (right half) or the brightness (left half).
 */
public class PlayerTVActivity extends BaseActivity implements PlayerTVView, android.view.View.OnTouchListener {

    @Inject
    PlayerTVPresenter presenter;
    @BindView(R.id.tvNameChanelPlayer)
    TextView tvNameChanelPlayer;
    @BindView(R.id.ivlogoChanelPlayer)
    ImageView ivlogoChanelPlayer;
    @BindView(R.id.tvEPG1ChanelPlayer)
    TextView tvEPG1ChanelPlayer;
    @BindView(R.id.tvEPG2ChanelPlayer)
    TextView tvEPG2ChanelPlayer;
    @BindView(R.id.tvEPG2ChanelPlayerTime)
    TextView tvEPG2ChanelPlayerTime;
    @BindView(R.id.tvEPG1ChanelPlayerTime)
    TextView tvEPG1ChanelPlayerTime;
    @BindView(R.id.tvEPG2ChanelPlayerTimeEnd)
    TextView tvEPG2ChanelPlayerTimeEnd;
    @BindView(R.id.tvEPG1ChanelPlayerTimeEnd)
    TextView tvEPG1ChanelPlayerTimeEnd;
    @BindView(R.id.llInfoChanelPlayer)
    LinearLayout llInfoChanelPlayer;
    @BindView(R.id.rlPlayer)
    RelativeLayout rlPlayer;
    @BindView(R.id.cwDailogChanelPlay)
    CardView cwDailogChanelPlay;
    @BindView(R.id.pbLoadingChanelPlayerTv)
    ProgressBar pbLoadingChanelPlayerTv;
    @BindView(R.id.ivNextCanel)
    ImageView ivNextCanel;
    @BindView(R.id.ivBackCanel)
    ImageView ivBackCanel;
    @BindView(R.id.tvVolume)
    TextView tvVolume;
    @BindView(R.id.llVolumeInfo)
    LinearLayout llVolumeInfo;
    @BindView(R.id.llBrightness)
    LinearLayout llBrightness;
    @BindView(R.id.tvBrightness)
    TextView tvBrightness;
    @BindView(R.id.etDialogChanel)
    EditText etDialogChanel;

    /**
     * Looked up with findViewById rather than bound, so it is set only after setContentView.
     */
    JCVideoPlayerStandard jcVideoPlayerStandardTV;

    /**
     * Zero-based position in the presenter's channel list; only showChanel assigns it.
     */
    private int id_chanel = 0;
    private int id_category = 0;
    /**
     * Flipped by a tap and set by the up and down keys, then read through getIsShowTV.
     */
    private boolean isShowTV = true;
    /**
     * True from a channel switch until initVideoSettings starts the stream; read through
     * getIsLoadingChanelPlayerTv.
     */
    private boolean isLoadingChanel = true;
    /**
     * The link and logo of the channel on screen, kept to pass to the recording screen.
     */
    private String link_chanel = "";
    private String logo_chanel = "";
    private AudioManager audio_manager;
    /**
     * The last computed volume and brightness, returned through getVolume, getMaxVolume and
     * getBrightness.
     */
    private int max_volume = 0;
    private int volume = 0;
    private int brightness = 0;
    /**
     * The touch-down position and the volume and brightness at that moment form the base of each
     * swipe.
     */
    private float mDownY;
    private float mDownX;
    private int mDownVolume;
    private int mDownBrightness;

    /**
     * Reading the typed number and clearing the field here means the next digit starts a new
     * number.
     */
    private final Runnable jumpChanel = () -> {
        cwDailogChanelPlay.setVisibility(android.view.View.INVISIBLE);
        String number = etDialogChanel.getText().toString();
        etDialogChanel.setText("");
        // Channels are numbered from 1 on screen.
        int chanel = number.isEmpty() ? 0 : Integer.parseInt(number) - 1;
        // Example: typing 1 then 2 gives 12 and position 11, which is played only if the list
        // holds at least 12 channels; typing 0 gives -1 and is ignored.
        if (chanel >= 0 && chanel < presenter.chanelSize()) showChanel(chanel);
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_tv);
        App.getComponent().inject(this);
        ButterKnife.bind(this);
        jcVideoPlayerStandardTV = findViewById(R.id.videoplayerTV);
        // The presenter gets the view before any load starts, so the load's callbacks have a view
        // to write to.
        presenter.onCreate(this);
        audio_manager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Defaults to 0 when the extra is absent.
        id_category = getIntent().getIntExtra("id_category", 0);
        String source = getIntent().getStringExtra("chanel_source");
        // Calling equals on the constant means a null or unknown source does not throw and falls
        // through to all channels.
        if ("favorite".equals(source)) {
            presenter.loadUserChanelFavorite();
        } else if ("category".equals(source)) {
            presenter.loadChanelisCategory();
        } else {
            presenter.loadChanel();
        }
        // Asks the presenter to refresh the loading indicator while isLoadingChanel still holds
        // its initial true.
        presenter.progressLoadChanel();
        // The arrows do nothing while no list has loaded.
        ivNextCanel.setOnClickListener(v -> {
            // Wraps around: with 10 channels, position 9 goes to 0.
            if (presenter.chanelSize() > 0) showChanel((id_chanel + 1) % presenter.chanelSize());
        });
        ivBackCanel.setOnClickListener(v -> {
            // Adding the size before the modulo keeps the result non-negative: with 10 channels,
            // position 0 gives (0 - 1 + 10) % 10 = 9.
            if (presenter.chanelSize() > 0) showChanel((id_chanel - 1 + presenter.chanelSize()) % presenter.chanelSize());
        });
        llInfoChanelPlayer.setOnClickListener(v -> showRecord());
        // The player's surface, and its cover picture while loading, take the screen's touches.
        jcVideoPlayerStandardTV.textureViewContainer.setOnTouchListener(this);
        jcVideoPlayerStandardTV.thumbImageView.setOnTouchListener(this);
    }

    @Override
    protected BasePresenter getPresenter() {
        App.getComponent().inject(this);
        return presenter;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null) presenter.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops all JCVideoPlayer playback whenever the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void showError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    /**
     * The position and loading flag are set before the presenter calls, so anything those calls
     * read through getIdChanelPlayer or getIsLoadingChanelPlayerTv already sees the new channel.
     */
    private void showChanel(int id) {
        id_chanel = id;
        isLoadingChanel = true;
        presenter.progressLoadChanel();
        presenter.playChanel();
        presenter.loadInfoChanel();
        presenter.isloadEpg();
        // A channel change always shows the info panel.
        isShowTV = true;
        presenter.showInfoView();
    }

    /**
     * Opens PlayerTVRecActivity for the programme on screen, if the channel keeps recordings.
     */
    private void showRecord() {
        ResultEpg epg = presenter.getEpgPlay();
        // When getEpgPlay returns null, OK and a tap on the panel do nothing.
        if (epg == null) return;
        Intent intent = new Intent(this, PlayerTVRecActivity.class);
        intent.putExtra("id_epg_tv_rec", epg.getId());
        intent.putExtra("name_epg_tv_rec", epg.getName());
        // Start and end are narrowed to int with intValue before they are passed.
        intent.putExtra("start_epg_tv_rec", epg.getStart().intValue());
        intent.putExtra("stop_epg_tv_rec", epg.getEnd().intValue());
        intent.putExtra("link_epg_tv_rec", link_chanel);
        intent.putExtra("link_logo_epg_tv_rec", logo_chanel);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The digit key codes are consecutive, so keyCode - KEYCODE_0 is the digit; for example,
        // KEYCODE_7 appends 7.
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            cwDailogChanelPlay.setVisibility(android.view.View.VISIBLE);
            etDialogChanel.append(String.valueOf(keyCode - KeyEvent.KEYCODE_0));
            // Removing the pending jump first restarts the 2 s wait with each digit.
            cwDailogChanelPlay.removeCallbacks(jumpChanel);
            cwDailogChanelPlay.postDelayed(jumpChanel, 2000);
            return true;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_CHANNEL_UP:
                // performClick reuses the arrows' listeners, including their check for an empty
                // list.
                ivNextCanel.performClick();
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_CHANNEL_DOWN:
                ivBackCanel.performClick();
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // Up sets isShowTV to true and down sets it to false before the presenter redraws
                // the panel.
                isShowTV = keyCode == KeyEvent.KEYCODE_DPAD_UP;
                presenter.showInfoView();
                return true;
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                showRecord();
                return true;
        }
        // Other keys, back among them, keep their default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouch(android.view.View v, MotionEvent event) {
        // Dividing by the screen height in pixels means the same fraction of the screen has the
        // same effect on any device.
        float y_height = ScreenInfo.getHeightPixels(this, this);
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = y;
                // A swipe's offset applies to the volume and brightness that it began at.
                mDownVolume = audio_manager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // 128 is used when the brightness setting cannot be read.
                mDownBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
                break;
            case MotionEvent.ACTION_MOVE:
                // A move of under 3% of the height counts as no swipe; on a 1080 px screen that is
                // about 32 px.
                if (Math.abs(y - mDownY) / y_height > 0.03) {
                    // The side is chosen from where the finger went down, not from where it is
                    // now.
                    if (mDownX >= ScreenInfo.getWidthPixels(this, this) / 2f) {
                        llVolumeInfo.setVisibility(android.view.View.VISIBLE);
                        max_volume = audio_manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        // Moving up makes y - mDownY negative and so raises the volume, and a
                        // full-height swipe changes it by max_volume / 8. Example: max 15, height
                        // 1000, start at 7, moved up 600 px gives 7 + 600 * 15 / 8 / 1000 = 8.125,
                        // cast to 8.
                        volume = (int) (mDownVolume - (y - mDownY) * max_volume / 8 / y_height);
                        // Values outside 0 to max are skipped rather than clamped, so the volume
                        // stays at the last level set within range.
                        if (volume >= 0 && volume <= max_volume) {
                            audio_manager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                            presenter.showVolume();
                        }
                    } else {
                        llBrightness.setVisibility(android.view.View.VISIBLE);
                        // A full-height swipe moves the brightness by 60 steps of the 0 to 255
                        // scale; for example, starting at 128 and moving up 500 px on a 1000 px
                        // screen gives 128 + 30 = 158.
                        brightness = (int) (mDownBrightness - (y - mDownY) * 60 / y_height);
                        // Values below 10 or above 255 are skipped, so the lowest level set this
                        // way is 10.
                        if (brightness >= 10 && brightness <= 255) {
                            // Without the right to write system settings the brightness stays.
                            try {
                                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
                                presenter.showBrightness();
                            } catch (SecurityException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap without a swipe shows or hides the info panel.
                if (mDownY == y) {
                    // The y positions are compared for exact equality, so any vertical movement,
                    // even one pixel, counts as a swipe and leaves the panel alone.
                    isShowTV = !isShowTV;
                    presenter.showInfoView();
                }
                llVolumeInfo.setVisibility(android.view.View.INVISIBLE);
                llBrightness.setVisibility(android.view.View.INVISIBLE);
                break;
        }
        // Returning true consumes every event, so these views' own touch handling does not run.
        return true;
    }

    @Override
    public int getIdChanelPlayer() {
        return id_chanel;
    }

    @Override
    public void initVideoSettings(String link) {
        link_chanel = link;
        // Starts the stream as soon as the presenter supplies its link, then clears the loading
        // flag and refreshes the indicator.
        jcVideoPlayerStandardTV.setUp(link, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
        jcVideoPlayerStandardTV.startVideo();
        isLoadingChanel = false;
        presenter.progressLoadChanel();
    }

    @Override
    public void showInfoChanel(String name, String logo) {
        logo_chanel = logo;
        tvNameChanelPlayer.setText(name);
        // The logo path is appended to a fixed server prefix and the image is resized to 60 by 60.
        Picasso.with(this).load("http://streams.example:8000" + logo).resize(60, 60).into(ivlogoChanelPlayer);
    }

    @Override
    public void showEpg1Chanel(String start, String end, String name) {
        tvEPG1ChanelPlayerTime.setText(start);
        tvEPG1ChanelPlayerTimeEnd.setText(end);
        tvEPG1ChanelPlayer.setText(name);
    }

    @Override
    public void showEpg2Chanel(String start, String end, String name) {
        tvEPG2ChanelPlayerTime.setText(start);
        tvEPG2ChanelPlayerTimeEnd.setText(end);
        tvEPG2ChanelPlayer.setText(name);
    }

    @Override
    public List<String> getCategory() {
        // Read from resources on each call; the positions match the id_category extra.
        return Arrays.asList(getResources().getStringArray(R.array.chanel_category));
    }

    @Override
    public int getIdCategory() {
        return id_category;
    }

    @Override
    public void showInfoView(boolean isShow) {
        llInfoChanelPlayer.setVisibility(isShow ? android.view.View.VISIBLE : android.view.View.INVISIBLE);
    }

    @Override
    public boolean getIsShowTV() {
        return isShowTV;
    }

    @Override
    public void loadChanelPlayerTv(boolean isLoading) {
        pbLoadingChanelPlayerTv.setVisibility(isLoading ? android.view.View.VISIBLE : android.view.View.INVISIBLE);
    }

    @Override
    public boolean getIsLoadingChanelPlayerTv() {
        return isLoadingChanel;
    }

    @Override
    public int getVolume() {
        return volume;
    }

    @Override
    public int getMaxVolume() {
        return max_volume;
    }

    @Override
    public void volume(int vol) {
        tvVolume.setText(Integer.toString(vol));
    }

    @Override
    public float getBrightness() {
        return brightness;
    }

    @Override
    public void brightness(int br) {
        tvBrightness.setText(Integer.toString(br));
    }
}
