/*
 * Tests the two players: PlayerTVRecActivity for recorded programmes and PlayerFilmActivity for
 * films. Both are built straight from hand-made intents, with no server. The rec helper puts the
 * extras the TV player sends: name, start and stop in epoch seconds, link and logo. The tests then
 * read what the player sets: the URL it gives JCMediaManager, the seek bar, the time labels and
 * the panel's visibility. Film tests register a 60 s clip with ShadowMediaPlayer so the shared
 * media player can prepare and play it. Touch helpers send MotionEvents to a seek bar or to the
 * window's decor view, and the last test checks that swipes change stream volume and the
 * screen-brightness setting.
 */
package tv.ixmevo.iptv.view;

import static android.media.AudioManager.STREAM_MUSIC;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.ixmevo.iptv.StandIn.await;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayersTest {

    /** 01:13:30 at GMT+3, one hour long: 36 s a seek bar step. */
    private static final int START = 1700000010;
    /**
     * The rec player appends "?utc=" and a start second to this link, so START gives LINK +
     * "?utc=1700000010".
     */
    private static final String LINK = "http://127.0.0.1:8080/live/1.m3u8";

    /** Opens a recorded programme with the extras PlayerTVActivity.showRecord puts. */
    private static PlayerTVRecActivity openRec() {
        // 3600 s over 100 seek bar steps gives 36 s a step, which the seek test relies on.
        return rec(3600).setup().get();
    }

    /**
     * Returns the controller before setup so a test can drive pause, stop and destroy itself;
     * length is stop minus start in seconds.
     */
    private static ActivityController<PlayerTVRecActivity> rec(int length) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerTVRecActivity.class)
                .putExtra("id_epg_tv_rec", 9).putExtra("name_epg_tv_rec", "Morning Show")
                .putExtra("start_epg_tv_rec", START).putExtra("stop_epg_tv_rec", START + length)
                .putExtra("link_epg_tv_rec", LINK).putExtra("link_logo_epg_tv_rec", "/logo/1.png");
        return Robolectric.buildActivity(PlayerTVRecActivity.class, intent);
    }

    private static PlayerFilmActivity openFilm(String link) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerFilmActivity.class)
                .putExtra("film_link", link).putExtra("film_name _play", "The Long Road");
        return Robolectric.buildActivity(PlayerFilmActivity.class, intent).setup().get();
    }

    /** Touches the middle of a seek bar as a finger would; gives the progress it set. */
    private static int drag(SeekBar bar) {
        // Sends a down then an up at the bar's centre; SeekBar sets progress from the touch x, so
        // it lands near the middle of its range.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
        }
        return bar.getProgress();
    }

    @Test
    public void aRecordedProgrammePlaysFromItsStartAndTicks() {
        PlayerTVRecActivity rec = openRec();
        assertEquals("Morning Show", rec.tvNameEpgPlayerRec.getText().toString());
        // Playback starts at the programme's start second.
        assertEquals(LINK + "?utc=" + START, JCMediaManager.CURRENT_PLAYING_URL);
        await(() -> rec.sbPlayerRec.getProgress() == 1);
        // One 36 s step past 01:13:30 is 01:14:06, shown as "01:14"; the end label is START +
        // 3600, so 02:13:30 shows "02:13".
        assertEquals("01:14", rec.tvStartPlayRec.getText().toString());
        assertEquals("02:13", rec.tvEndPlayRec.getText().toString());
    }

    @Test
    public void aProgrammeShorterThanAHundredSecondsTicksEverySecondUntilItsPlayerCloses() throws Exception {
        // 60 s long, under the 100 s where ticks come every second.
        ActivityController<PlayerTVRecActivity> controller = rec(60).setup();
        PlayerTVRecActivity rec = controller.get();
        await(() -> rec.sbPlayerRec.getProgress() >= 1);
        // Takes the player through the whole close path, as leaving the screen would.
        controller.pause().stop().destroy();
        // Runs everything already posted on the main looper, so the progress read next is settled.
        shadowOf(Looper.getMainLooper()).idle();
        int closed = rec.sbPlayerRec.getProgress();
        // A real 1.5 s wait, longer than one 1 s tick; if ticking went on after destroy, the
        // second idle would move the bar.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(closed, rec.sbPlayerRec.getProgress());
    }

    @Test
    public void draggingTheSeekBarReplaysFromThereHalfASecondLater() {
        PlayerTVRecActivity rec = openRec();
        await(() -> rec.sbPlayerRec.getProgress() == 1);
        long dragged = System.currentTimeMillis();
        int progress = drag(rec.sbPlayerRec);
        assertTrue(progress > 1);
        // Each step is 36 s, so progress 50 would seek to START + 1800, i.e. "?utc=1700001810".
        String seek = LINK + "?utc=" + (START + progress * 36);
        await(() -> seek.equals(JCMediaManager.CURRENT_PLAYING_URL));
        // The new URL appears no sooner than 500 ms after the drag.
        assertTrue(System.currentTimeMillis() - dragged >= 500);
    }

    @Test
    public void upShowsAndDownHidesTheRecPanel() {
        PlayerTVRecActivity rec = openRec();
        rec.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, null);
        // Down hides the information panel and up shows it again.
        assertEquals(View.INVISIBLE, rec.llInfoChanelPlayerRec.getVisibility());
        rec.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, null);
        assertEquals(View.VISIBLE, rec.llInfoChanelPlayerRec.getVisibility());
    }

    @Test
    public void aFilmShowsItsTitlePlaysItsLinkItsBarFollowsAndEnterPausesAndResumes() {
        String link = "http://127.0.0.1:8080/films/2.mp4";
        // Gives the shadow player a 60000 ms duration with no preparation delay for this link.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(link), new ShadowMediaPlayer.MediaInfo(60000, 0));
        PlayerFilmActivity film = openFilm(link);
        assertEquals("The Long Road", film.tvNameEpgPlayerFilm.getText().toString());
        assertEquals(link, JCMediaManager.CURRENT_PLAYING_URL);
        // Prepared by hand so the player can reach the playing state the next wait checks.
        JCMediaManager.instance().prepare();
        await(() -> film.jcVideoPlayerStandardFilm.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING);
        for (int step = 1; step <= 2; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            int percent = 10 * step;
            // Each 6 s of looper time is 10 % of 60 s: step 1 gives 10 and "00:06", step 2 gives
            // 20 and "00:12".
            await(() -> film.sbPlayerFilm.getProgress() == percent);
            assertEquals(String.format("00:%02d", 6 * step), film.tvStartPlayFilm.getText().toString());
        }
        int progress = drag(film.sbPlayerFilm);
        // One percent of 60000 ms is 600 ms, so progress 50 must move the player to 30000 ms.
        await(() -> JCMediaManager.instance().mediaPlayer.getCurrentPosition() == 600 * progress);
        // The label shows 60 × progress / 100 seconds: 50 gives "00:30".
        assertEquals(String.format("00:%02d", 60 * progress / 100), film.tvStartPlayFilm.getText().toString());
        assertEquals("01:00", film.tvEndPlayFilm.getText().toString());
        // Enter pauses a playing film, and a second Enter resumes it.
        film.onKeyDown(KeyEvent.KEYCODE_ENTER, null);
        assertFalse(JCMediaManager.instance().mediaPlayer.isPlaying());
        film.onKeyDown(KeyEvent.KEYCODE_ENTER, null);
        assertTrue(JCMediaManager.instance().mediaPlayer.isPlaying());
    }

    /**
     * Swipes up over 60 % of the height at the given fraction of the width, through the window as
     * a finger would, and moves there twice as a held finger does.
     */
    private static void swipeUpAndHold(Activity player, float across) {
        // Touches go through the decor view, so the activity's window-level gesture handling sees
        // them as it would a finger's.
        View decor = player.getWindow().getDecorView();
        float x = decor.getWidth() * across;
        // Starts at 90 % of the height and moves to 30 %, an upward swipe of 60 % of the height.
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, decor.getHeight() * 0.9f, 0));
        // The second move repeats the first point; the callers expect one change only, so it must
        // not add another step.
        for (int move = 0; move < 2; move++) {
            decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, decor.getHeight() * 0.3f, 0));
        }
    }

    /** The right half raises the volume by 0.6 of max / 8 steps, the left half the brightness by 36. */
    private static void swipesSetTheVolumeAndTheBrightnessOnce(Activity player, TextView tvVolume, TextView tvBrightness) {
        AudioManager audio = player.getSystemService(AudioManager.class);
        int max = audio.getStreamMaxVolume(STREAM_MUSIC);
        // One step is (int)(0.6 × max / 8): with a max of 15 that is (int) 1.125 = 1.
        int volume = audio.getStreamVolume(STREAM_MUSIC) + (int) (0.6f * max / 8);
        swipeUpAndHold(player, 0.75f);
        assertEquals(volume, audio.getStreamVolume(STREAM_MUSIC));
        // The volume label is a percentage of max: 1 of 15 gives 100 / 15 = 6.
        assertEquals(String.valueOf(volume * 100 / max), tvVolume.getText().toString());

        // Fixes the starting brightness, so a one-step swipe has a known result.
        Settings.System.putInt(player.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
        swipeUpAndHold(player, 0.25f);
        assertEquals(136, Settings.System.getInt(player.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
        // 136 × 100 / 255 = 53, the brightness as a percentage of 255.
        assertEquals("53", tvBrightness.getText().toString());
    }

    @Test
    public void swipesSetTheVolumeOnTheRightAndTheBrightnessOnTheLeftInBothPlayers() {
        PlayerTVRecActivity rec = openRec();
        swipesSetTheVolumeAndTheBrightnessOnce(rec, rec.tvVolume, rec.tvBrightness);
        PlayerFilmActivity film = openFilm("http://127.0.0.1:8080/films/3.mp4");
        swipesSetTheVolumeAndTheBrightnessOnce(film, film.tvVolume, film.tvBrightness);
    }
}
