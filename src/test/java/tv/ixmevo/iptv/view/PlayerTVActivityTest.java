/*
 * Drives the live-TV player from the main screen with Robolectric, against the server held by the
 * StandIn rule, after standIn.signIn has run before each test. Each test clicks an entry on
 * MediaActivity (all channels, favourites or a category) and captures the intent that click
 * started. It then builds PlayerTVActivity from that intent and waits on the channel name and
 * guide views. The open helper clears the started-activity queue before the click, so the intent
 * it reads belongs to that click. Later steps press the arrow views or keys, or stop the server,
 * and check the name, guide, toast or next started intent.
 */
package tv.ixmevo.iptv.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.ixmevo.iptv.StandIn.await;
import static tv.ixmevo.iptv.StandIn.prefs;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import tv.ixmevo.iptv.R;
import tv.ixmevo.iptv.StandIn;
import tv.ixmevo.iptv.model.Model;

@RunWith(RobolectricTestRunner.class)
public class PlayerTVActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Records the intents the app starts; getNextStartedActivity consumes them one at a time,
     * which is why open and the last test rely on the queue's order.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    private MediaActivity media;

    @Before
    public void signIn() throws Exception {
        standIn.signIn();
        // Created only after signIn, and taken through create, start, resume and visible by setup,
        // so its buttons are live when a test clicks them.
        media = Robolectric.buildActivity(MediaActivity.class).setup().get();
    }

    /** Opens live TV as the main screen does after the click, and waits for the first channel. */
    private PlayerTVActivity open(Runnable click, String firstChanel) {
        // Without this, an intent left from an earlier step would be read instead of the one this
        // click started.
        app.clearNextStartedActivities();
        click.run();
        Intent intent = app.getNextStartedActivity();
        assertEquals(PlayerTVActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric records a started intent but does not launch it, so the player is built by
        // hand from the captured intent.
        PlayerTVActivity tv = Robolectric.buildActivity(PlayerTVActivity.class, intent).setup().get();
        // No step may touch the arrows or guide before the channel list has filled the name view.
        await(() -> firstChanel.equals(tv.tvNameChanelPlayer.getText().toString()));
        return tv;
    }

    private static void awaitGuide(PlayerTVActivity tv, String chanel) {
        // Each guide entry the server sends is the channel name, " at " and a slot time, e.g.
        // "First News at 14:30", so both lines must belong to the shown channel.
        await(() -> tv.tvEPG1ChanelPlayer.getText().toString().startsWith(chanel + " at ")
                && tv.tvEPG2ChanelPlayer.getText().toString().startsWith(chanel + " at "));
        assertTrue(tv.tvEPG1ChanelPlayerTime.getText().toString().matches("\\d\\d:\\d\\d"));
        // Guide slots are back to back (the server makes each 1800 s long, ending where the next
        // starts), so the first programme's end label equals the second's start label.
        assertEquals(tv.tvEPG1ChanelPlayerTimeEnd.getText(), tv.tvEPG2ChanelPlayerTime.getText());
    }

    @Test
    public void allChanelsShowTheFirstWithItsGuideAndWrapAround() {
        PlayerTVActivity tv = open(() -> media.findViewById(R.id.btTv).performClick(), "First News");
        awaitGuide(tv, "First News");

        // Back from the first channel, "First News" (id 1), lands on the last, "Football Live" (id
        // 6), and next returns to the first: the list wraps both ways.
        tv.ivBackCanel.performClick();
        await(() -> "Football Live".equals(tv.tvNameChanelPlayer.getText().toString()));
        tv.ivNextCanel.performClick();
        await(() -> "First News".equals(tv.tvNameChanelPlayer.getText().toString()));
    }

    @Test
    public void favouriteChanelsComeFromTheUsersSet() {
        Model model = new Model(standIn.server.url(), prefs());
        // Posts favourites "6,4" for user 1 with the stored token; toBlocking().first() blocks
        // until the response, so the set is in place before the screen opens.
        assertEquals(200, model.setChanelUser(1, "6,4", model.readTokenSharedPreference()).toBlocking().first().code());
        // The server returns favourites in its own channel order, not the posted one: ids 4 then
        // 6, so "Cinema House" comes first and next gives "Football Live".
        PlayerTVActivity tv = open(() -> media.findViewById(R.id.btTvFavorite).performClick(), "Cinema House");
        awaitGuide(tv, "Cinema House");
        tv.ivNextCanel.performClick();
        await(() -> "Football Live".equals(tv.tvNameChanelPlayer.getText().toString()));
    }

    @Test
    public void aCategoryChanelWithoutArchiveBlanksTheGuideOfTheOneBefore() {
        ListView categories = media.findViewById(R.id.lvChanelCategory);
        // Row 0 of the category list gives "First News" then "City News", the two "news" channels,
        // with archive 1 and 0.
        PlayerTVActivity tv = open(() -> categories.performItemClick(null, 0, 0), "First News");
        awaitGuide(tv, "First News");
        tv.ivNextCanel.performClick();
        await(() -> "City News".equals(tv.tvNameChanelPlayer.getText().toString()));
        // City News has no archive, so the guide text left from First News must be cleared rather
        // than kept.
        assertEquals("", tv.tvEPG1ChanelPlayer.getText().toString());
        assertEquals("", tv.tvEPG2ChanelPlayerTime.getText().toString());
    }

    @Test
    public void failedCallsShowTheConnectionErrorAndTheArrowsWaitForAList() {
        PlayerTVActivity tv = open(() -> media.findViewById(R.id.btTv).performClick(), "First News");
        String error = tv.getString(R.string.internet_connection);
        // From here every request fails to connect, so the next arrow's call hits the error path.
        standIn.server.stop();
        tv.ivNextCanel.performClick();
        await(() -> error.equals(ShadowToast.getTextOfLatestToast()));

        // Cleared so the next wait can only match a toast raised by the second opening.
        ShadowToast.reset();
        app.clearNextStartedActivities();
        media.findViewById(R.id.btTv).performClick();
        // The intent is taken without open, which would wait for a channel name that never
        // arrives.
        PlayerTVActivity failed = Robolectric.buildActivity(PlayerTVActivity.class, app.getNextStartedActivity()).setup().get();
        await(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        failed.ivNextCanel.performClick();
        failed.ivBackCanel.performClick();
        // With no list loaded, both arrows leave the name empty.
        assertEquals("", failed.tvNameChanelPlayer.getText().toString());
    }

    @Test
    public void aTypedNumberJumpsToThatChanel() {
        PlayerTVActivity tv = open(() -> media.findViewById(R.id.btTv).performClick(), "First News");
        // The event is passed as null, so the digit path must not read it.
        tv.onKeyDown(KeyEvent.KEYCODE_4, null);
        assertEquals(android.view.View.VISIBLE, tv.cwDailogChanelPlay.getVisibility());
        assertEquals("4", tv.etDialogChanel.getText().toString());
        // Advances the paused main looper by two seconds so the delayed jump to typed channel 4,
        // "Cinema House", can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(() -> "Cinema House".equals(tv.tvNameChanelPlayer.getText().toString()));
        assertEquals(android.view.View.INVISIBLE, tv.cwDailogChanelPlay.getVisibility());
    }

    @Test
    public void okOnAChanelWithArchiveOpensTheProgrammeOnScreen() {
        PlayerTVActivity tv = open(() -> media.findViewById(R.id.btTv).performClick(), "First News");
        awaitGuide(tv, "First News");
        // OK is pressed only once the loading bar has hidden.
        await(() -> tv.pbLoadingChanelPlayerTv.getVisibility() == android.view.View.INVISIBLE);
        tv.onKeyDown(KeyEvent.KEYCODE_ENTER, null);
        // open already consumed the player's intent, so the next one is the one OK started.
        Intent rec = app.getNextStartedActivity();
        assertEquals(PlayerTVRecActivity.class.getName(), rec.getComponent().getClassName());
        assertEquals(tv.tvEPG1ChanelPlayer.getText().toString(), rec.getStringExtra("name_epg_tv_rec"));
        // Epoch seconds, the same unit as the guide's start and stop, so the programme on air must
        // bracket now.
        long now = System.currentTimeMillis() / 1000;
        int start = rec.getIntExtra("start_epg_tv_rec", 0);
        assertTrue(start <= now && now < rec.getIntExtra("stop_epg_tv_rec", 0));
        // Channel 1's live link as the server builds it, base + "live/1.m3u8".
        assertTrue(rec.getStringExtra("link_epg_tv_rec").endsWith("live/1.m3u8"));
        assertEquals("/logo/1.png", rec.getStringExtra("link_logo_epg_tv_rec"));
    }
}
