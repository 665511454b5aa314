/*
 * Tests the account screen that MediaActivity opens from its user button, on a 1280×720 dp
 * landscape configuration, against the server of the StandIn rule after standIn.signIn. open waits
 * for the six channel rows. The helpers then read a row's favourite box, tap rows through the
 * list's shadow and press OK. The result is checked on the server's favourites set for
 * StandIn.LOGIN. Other tests change the password through the two password fields, or stop the
 * server to check that the restart button shows.
 */
package tv.ixmevo.iptv.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.ixmevo.iptv.StandIn.await;
import static tv.ixmevo.iptv.StandIn.prefs;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Set;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import tv.ixmevo.iptv.R;
import tv.ixmevo.iptv.StandIn;
import tv.ixmevo.iptv.model.Model;
import tv.ixmevo.iptv.stub.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class UserTest {

    @Rule
    public StandIn standIn = new StandIn();

    private MediaActivity media;
    private ListView chanels;

    @Before
    public void signIn() throws Exception {
        standIn.signIn();
        media = Robolectric.buildActivity(MediaActivity.class).setup().get();
    }

    /** Opens the account as the main screen's button does. */
    private void open() {
        media.findViewById(R.id.btUser).performClick();
        // The list view is looked up inside the wait, because it exists only once the account
        // screen is shown; six rows match the six seeded channels.
        await(() -> (chanels = media.findViewById(R.id.lvChanelUser)) != null && chanels.getChildCount() == 6);
    }

    private String text(int id) {
        return ((TextView) media.findViewById(id)).getText().toString();
    }

    private boolean ticked(int row) {
        return ((CheckBox) chanels.getChildAt(row).findViewById(R.id.chArchiveUser)).isChecked();
    }

    private void tap(int row) {
        // Goes through the list's item click listener at that position, as a real tap on the row
        // would.
        shadowOf(chanels).performItemClick(row);
    }

    private void ok(Set<Integer> expected) {
        media.findViewById(R.id.btOkUser).performClick();
        // Compared as sets, so the order in which ids were ticked does not matter.
        await(() -> standIn.server.favorites(StandIn.LOGIN).equals(expected));
    }

    @Test
    public void showsTheAccountAndItsChanelsWithTheirFavouriteBoxesWhichOkKeeps() {
        Model model = new Model(standIn.server.url(), prefs());
        // Makes channel 4 a favourite before the screen opens; rows follow the channel order, ids
        // 1 to 6, so only row 3 should start ticked.
        model.setChanelUser(1, "4", model.readTokenSharedPreference()).toBlocking().first();
        open();
        await(() -> "Olena Kovalenko".equals(text(R.id.tvNameUser)));
        assertEquals(StandIn.LOGIN, text(R.id.tvPhoneUser));
        assertEquals("120.50", text(R.id.tvBallance));
        assertEquals("00:1A:79:00:00:01", text(R.id.tvMacUser));
        assertEquals("Sport One", ((TextView) chanels.getChildAt(1).findViewById(R.id.tvNameChanelUser)).getText());
        for (int row = 0; row < 6; row++) {
            assertEquals(row == 3, ticked(row));
        }
        tap(0);
        // Row 0 is channel 1, added to the existing {4}.
        ok(Set.of(1, 4));
    }

    @Test
    public void tickedChanelsBecomeTheFavouritesAndAnUntickRemovesOne() {
        open();
        tap(1);
        tap(3);
        assertTrue(ticked(1) && ticked(3));
        // Rows 1 and 3 are channels 2 and 4.
        ok(Set.of(2, 4));
        // Tapping a ticked row unticks it, so OK leaves only {4}.
        tap(1);
        ok(Set.of(4));
    }

    @Test
    public void aPasswordChangeNeedsTheRightOldPassword() {
        open();
        EditText old = media.findViewById(R.id.etOldPassword);
        ((EditText) media.findViewById(R.id.etNewPassword)).setText("n3w");
        old.setText("wrong");
        media.findViewById(R.id.btsavePassword).performClick();
        await(() -> "Password not changed".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong old password gets a 403 from the server and leaves the stored password
        // unchanged.
        assertEquals(StandInServer.PASSWORD, standIn.server.password(StandIn.LOGIN));

        // The new password "n3w" is still in its field, so only the old one needs correcting.
        old.setText(StandInServer.PASSWORD);
        media.findViewById(R.id.btsavePassword).performClick();
        await(() -> "Password changed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("n3w", standIn.server.password(StandIn.LOGIN));
    }

    @Test
    public void aFailedChanelLoadShowsTheRestartButton() {
        // Stopped before the screen opens, so the first channel load fails.
        standIn.server.stop();
        media.findViewById(R.id.btUser).performClick();
        await(() -> media.findViewById(R.id.btRestartUser) != null
                && media.findViewById(R.id.btRestartUser).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, media.findViewById(R.id.pbChanelUser).getVisibility());
    }
}
