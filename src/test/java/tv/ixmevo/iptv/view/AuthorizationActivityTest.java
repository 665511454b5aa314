/*
 * Robolectric tests of the sign-in screen against StandInServer, using the StandIn rule. They
 * check what ends up in preferences, which activity starts next and what the user sees. The cases
 * are sign-in with and without balance, a refused login, the empty-name check on focus loss, the
 * key sequences on the digit keys, and the Wi-Fi settings and MAC links.
 */
package tv.ixmevo.iptv.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.ixmevo.iptv.StandIn.await;
import static tv.ixmevo.iptv.StandIn.prefs;

import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;

import java.util.TimerTask;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import tv.ixmevo.iptv.R;
import tv.ixmevo.iptv.StandIn;

@RunWith(RobolectricTestRunner.class)
public class AuthorizationActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Records the intents that activities start. getNextStartedActivity pops them one at a time.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    /**
     * setup runs create, start and resume, so the screen is interactive when this returns.
     */
    private AuthorizationActivity start() {
        return Robolectric.buildActivity(AuthorizationActivity.class).setup().get();
    }

    @Test
    public void signInWithBalanceSavesTheTokenAndOpensTheMainScreen() {
        standIn.server.setBalance(StandIn.LOGIN, "120.50");
        // A login saved from an earlier session must come back in the name field.
        prefs().edit().putString("user_id_autorization", StandIn.LOGIN).commit();
        AuthorizationActivity activity = start();
        assertEquals(StandIn.LOGIN, activity.etName.getText().toString());

        activity.btOk.performClick();
        // Waits for the token, which is written once the server's answer is handled on the main
        // looper.
        await(() -> !prefs().getString("token", "").isEmpty());

        Intent next = app.getNextStartedActivity();
        assertEquals(MediaActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, prefs().getInt("user_id", 0));
        assertTrue(prefs().getBoolean("is_user_ballance", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signInWithoutBalanceShowsTheMessageAndStaysAndItsRetriesEndWithTheScreen() {
        ActivityController<AuthorizationActivity> controller = Robolectric.buildActivity(AuthorizationActivity.class).setup();
        AuthorizationActivity activity = controller.get();
        // No balance is set for LOGIN in this test, so the balance message must become visible.
        activity.etName.setText(StandIn.LOGIN);
        activity.btOk.performClick();
        await(() -> activity.tvUserBallance.getVisibility() == android.view.View.VISIBLE);

        assertFalse(prefs().getBoolean("is_user_ballance", true));
        assertNull(app.getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // Destroying the screen must cancel the shared ENABLE_USER timer. Timer.schedule throws
        // IllegalStateException on a cancelled timer, which the last line checks.
        controller.pause().stop().destroy();
        TimerTask retry = new TimerTask() {
            @Override
            public void run() {
            }
        };
        assertThrows(IllegalStateException.class, () -> AuthorizationActivity.ENABLE_USER.schedule(retry, 5000));
    }

    @Test
    public void aRefusedSignInShowsTheServerError() {
        AuthorizationActivity activity = start();
        // A login the server refuses. The screen must show the server_error string and not move
        // on.
        activity.etName.setText("000");
        activity.btOk.performClick();
        String error = activity.getString(R.string.server_error);
        await(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(app.getNextStartedActivity());
    }

    @Test
    public void anEmptyNameShowsTheErrorWhenFocusLeaves() {
        AuthorizationActivity activity = start();
        activity.etName.setText("");
        // Calls the listener directly with hasFocus false, as happens when focus leaves the field.
        activity.onFocusChange(activity.etName, false);
        assertEquals(activity.getString(R.string.login_error), activity.tilName.getError());

        activity.etName.setText(StandIn.LOGIN);
        activity.onFocusChange(activity.etName, false);
        assertFalse(activity.tilName.isErrorEnabled());
    }

    @Test
    public void sevenPressesOfSixOpenSettingsAndOfSevenTheFallbackUrl() {
        AuthorizationActivity activity = start();
        // Six presses of 6 start nothing; the seventh opens system settings.
        for (int i = 0; i < 6; i++) activity.onKeyDown(KeyEvent.KEYCODE_6, null);
        assertNull(app.getNextStartedActivity());
        activity.onKeyDown(KeyEvent.KEYCODE_6, null);
        assertEquals(Settings.ACTION_SETTINGS, app.getNextStartedActivity().getAction());

        // Seven presses of 7 open the fallback address in a viewer.
        for (int i = 0; i < 7; i++) activity.onKeyDown(KeyEvent.KEYCODE_7, null);
        Intent open = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://media.example", open.getDataString());
    }

    @Test
    public void settingAndMacLinks() {
        AuthorizationActivity activity = start();
        activity.tvSetting.performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, app.getNextStartedActivity().getAction());

        activity.tvShowMac.performClick();
        // After the click, tvShowMac must show six colon-separated hex pairs.
        assertTrue(activity.tvShowMac.getText().toString().matches("([0-9a-fA-F]{2}:){5}[0-9a-fA-F]{2}"));
    }
}
