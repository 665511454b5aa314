package tv.ixmevo.iptv.view;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tv.ixmevo.iptv.StandIn;

/**
 * Starts the app (README: mvn -B test -Dtest=Start): the launcher against the stand-in server,
 * and a sign-in as a user would, printing what the screen shows. The stand-in's accounts are
 * unpaid, so the sign-in ends at the balance message.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void start() {
        System.out.println("stand-in server: " + standIn.server.url());
        AuthorizationActivity activity = Robolectric.buildActivity(AuthorizationActivity.class).setup().get();
        activity.etName.setText(StandIn.LOGIN);
        activity.btOk.performClick();
        StandIn.await(() -> activity.tvUserBallance.getVisibility() == android.view.View.VISIBLE);
        System.out.println("sign-in of " + StandIn.LOGIN + " (no balance): " + activity.tvUserBallance.getText());
    }
}
