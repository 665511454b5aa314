/*
 * Tests the video catalogue inside MediaActivity: a category spinner, a genres list and a video
 * grid, filled from the server's /video endpoints after standIn.signIn. The @Before waits until
 * the first category's genres show, so each test starts with "Films" loaded. texts renders every
 * adapter row through getView to read its label, and the tests compare those joined strings.
 * Clicks are then followed from a video to FilmInfoActivity, and from its play button to
 * PlayerFilmActivity. Failures are made two ways: by hiding the active network from
 * ConnectivityManager and by stopping the server.
 */
package tv.ixmevo.iptv.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.ixmevo.iptv.StandIn.await;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.Arrays;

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

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @Rule
    public StandIn standIn = new StandIn();

    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    private MediaActivity media;
    private MaterialSpinner categories;
    private AdapterView<?> genres;
    private AdapterView<?> videos;

    @Before
    public void openCatalogue() throws Exception {
        standIn.signIn();
        media = Robolectric.buildActivity(MediaActivity.class).setup().get();
        categories = media.findViewById(R.id.spVideoCategory);
        genres = media.findViewById(R.id.lvVideoGenres);
        videos = media.findViewById(R.id.gvVideoInfo);
        // "Drama" and "Comedy" are the genres of category 1, "Films".
        await(() -> "Drama;Comedy;".equals(texts(genres, R.id.tvItemVideoGenres)));
    }

    /** The texts the adapter shows, each followed by ';'. */
    private static String texts(AdapterView<?> list, int id) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            // Passing no recycled view builds each row afresh, so rows off screen are read too,
            // and the helper works for both the list and the grid.
            s.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText()).append(';');
        }
        return s.toString();
    }

    private int shown(int id) {
        return media.findViewById(id).getVisibility();
    }

    @Test
    public void aCategorysGenreListsItsVideosASearchNarrowsThemAndAVideoOpensItsInfo() {
        assertEquals(Arrays.asList("Films", "Series"), categories.getItems());
        // The spinner's list leaves out the selected "Films", so row 0 is "Series".
        categories.getListView().performItemClick(null, 0, 0);
        await(() -> "Detective;".equals(texts(genres, R.id.tvItemVideoGenres)));
        assertEquals("Series", categories.getText().toString());

        genres.performItemClick(null, 0, 0);
        // The progress bar shows as soon as a genre is clicked and hides once its videos arrive.
        assertEquals(View.VISIBLE, shown(R.id.pbVideInfo));
        await(() -> "Night Watch Case;".equals(texts(videos, R.id.tvItemVideoInfo)));
        assertEquals(View.INVISIBLE, shown(R.id.pbVideInfo));

        ((TextView) media.findViewById(R.id.etSearchVideo)).setText("summer");
        // The server matches the text against name and original name with case ignored, so
        // "summer" finds only "Summer Fair".
        await(() -> "Summer Fair;".equals(texts(videos, R.id.tvItemVideoInfo)));
        videos.performItemClick(null, 0, 0);
        Intent intent = app.getNextStartedActivity();
        assertEquals(FilmInfoActivity.class.getName(), intent.getComponent().getClassName());
        Bundle info = intent.getBundleExtra("video_info");
        assertEquals(13, info.size());
        assertEquals("4", info.getString("video_id"));
        assertEquals("Litnii Yarmarok", info.getString("video_original_name"));
        assertEquals("Comedy", info.getString("video_genres"));
        assertEquals("Films", info.getString("video_category"));
    }

    @Test
    public void aFilmShowsItsInfoPlayOpensThePlayerWithItsLinkOrWaitsForItAndBackCloses() {
        genres.performItemClick(null, 0, 0);
        await(() -> "Quiet River;Long Road Home;".equals(texts(videos, R.id.tvItemVideoInfo)));
        // Position 1 of the Drama genre is "Long Road Home", video id 2.
        videos.performItemClick(null, 1, 1);
        Intent intent = app.getNextStartedActivity();
        FilmInfoActivity film = Robolectric.buildActivity(FilmInfoActivity.class, intent).setup().get();
        assertEquals("Long Road Home", film.tvNameFilm.getText().toString());
        assertEquals("Dovha Doroha", film.tvOriginalNameFilm.getText().toString());

        // A one-element array because the lambda cannot assign a local variable.
        Intent[] play = new Intent[1];
        await(() -> {
            // Play is clicked again on each check, as the link may still be loading on the first
            // click.
            film.btPlayFilm.performClick();
            return (play[0] = app.getNextStartedActivity()) != null;
        });
        assertEquals(PlayerFilmActivity.class.getName(), play[0].getComponent().getClassName());
        // The film link the server builds for id 2 from its own address.
        assertEquals(standIn.server.url() + "films/2.mp4", play[0].getStringExtra("film_link"));
        // The player gets the original name, not the shown title.
        assertEquals("Dovha Doroha", play[0].getStringExtra("film_name _play"));

        film.llBackFilnInfoActivity.performClick();
        assertTrue(film.isFinishing());

        standIn.server.stop();
        // A fresh info screen is built from the same intent once the server is down, so its link
        // load fails.
        Robolectric.buildActivity(FilmInfoActivity.class, intent).setup().get().btPlayFilm.performClick();
        assertEquals(media.getString(R.string.film_link_not_loaded), ShadowToast.getTextOfLatestToast());
        // Nothing is started; the earlier player intent was already consumed by play[0].
        assertNull(app.getNextStartedActivity());
    }

    @Test
    public void aFailedLoadOffersTheRestartButtonWhichReloads() {
        ConnectivityManager net = (ConnectivityManager) media.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so it can be restored before the restart click.
        NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        categories.getListView().performItemClick(null, 0, 0);
        // Checked with no wait, right after the click: the missing network is detected before any
        // request.
        assertEquals(View.VISIBLE, shown(R.id.btRestartVideo));
        assertEquals(media.getString(R.string.internet_connection), ShadowToast.getTextOfLatestToast());

        shadowOf(net).setActiveNetworkInfo(online);
        media.findViewById(R.id.btRestartVideo).performClick();
        // Restart reloads the selected category, "Series", whose only genre is "Detective".
        await(() -> "Detective;".equals(texts(genres, R.id.tvItemVideoGenres)));
        assertEquals(View.INVISIBLE, shown(R.id.btRestartVideo));

        // With the network back but the server down, the request itself fails, which gives a
        // different toast from the missing network.
        standIn.server.stop();
        categories.getListView().performItemClick(null, 0, 0);
        await(() -> shown(R.id.btRestartVideo) == View.VISIBLE);
        assertEquals(media.getString(R.string.video_load_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, shown(R.id.pbVideoGenres));
    }
}
