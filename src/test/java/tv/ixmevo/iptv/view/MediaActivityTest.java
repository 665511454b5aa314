/*
 * Robolectric tests of the main screen's background work for a signed-in account. The first covers
 * the keep-alive check, which signs out a user whose balance drops to zero. The second covers
 * server messages: a text message appears as a toast, and a reboot message opens UpdateApp, which
 * downloads the package and starts its installation.
 */
package tv.ixmevo.iptv.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.ixmevo.iptv.StandIn.await;
import static tv.ixmevo.iptv.StandIn.prefs;

import android.content.Intent;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import tv.ixmevo.iptv.StandIn;
import tv.ixmevo.iptv.other.setting.Setting;
import tv.ixmevo.iptv.stub.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MediaActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    /** The classes of the activities started so far (and forgets them). */
    private List<String> started() {
        // Drains the recorded intents. Each is named by its component class or, for an implicit
        // intent, by its action.
        List<String> names = new ArrayList<>();
        for (Intent intent; (intent = app.getNextStartedActivity()) != null; ) {
            names.add(intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName());
        }
        return names;
    }

    @Test
    public void aBalanceOfZeroEndsTheSessionAtTheNextKeepAlive() throws Exception {
        standIn.signIn();
        ActivityController<MediaActivity> main = Robolectric.buildActivity(MediaActivity.class).setup();
        // Set after setup, so only a later check sees a balance of zero.
        standIn.server.setBalance(StandIn.LOGIN, "0");
        // Leaving the screen and coming back restarts the keep-alive timer, so the next ping is now.
        main.pause().stop().start().resume();
        await(() -> !prefs().getBoolean("is_user_ballance", true));
        assertTrue(started().contains(AuthorizationActivity.class.getName()));
    }

    @Test
    public void aTextMessageShowsAndARebootDownloadsAndInstallsTheUpdate() throws Exception {
        standIn.signIn();
        // Queued before the screen is built, so it is waiting from the screen's first request.
        standIn.server.queueMessage(StandIn.LOGIN, "send_msg", "Maintenance at 3:00");
        Robolectric.buildActivity(MediaActivity.class).setup();
        await(() -> "Maintenance at 3:00".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(prefs().getBoolean("is_user_ballance", false));
        assertFalse(started().contains(AuthorizationActivity.class.getName()));

        standIn.server.queueMessage(StandIn.LOGIN, "reboot", "");
        // A second main screen picks up the reboot message. Its Context also gives the root
        // directory for the file check below.
        MediaActivity second = Robolectric.buildActivity(MediaActivity.class).setup().get();
        List<String> opened = new ArrayList<>();
        // Drained intents are kept in opened, since started() forgets them, until UpdateApp
        // appears among them.
        await(() -> opened.addAll(started()) && opened.contains(UpdateApp.class.getName()));

        // Built by hand, because Robolectric records started intents but does not launch their
        // activities.
        Robolectric.buildActivity(UpdateApp.class).setup();
        File apk = new File(Setting.getRootDirPath(second) + "/apk-update.apk");
        List<Intent> installs = new ArrayList<>();
        // Waits for the first intent after the download, which must be the install request.
        await(() -> {
            Intent intent = app.getNextStartedActivity();
            return intent != null && installs.add(intent);
        });
        assertEquals("application/vnd.android.package-archive", installs.get(0).getType());
        assertEquals(apk.getAbsolutePath(), installs.get(0).getData().getPath());
        // The saved file must match the server's package byte for byte.
        assertArrayEquals(StandInServer.UPDATE_APK, Files.readAllBytes(apk.toPath()));
    }
}
