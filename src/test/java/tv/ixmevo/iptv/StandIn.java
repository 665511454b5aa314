/*
 * JUnit rule that starts a StandInServer before each test, writes its URL into the default
 * preferences as server_url, and stops it after the test. signIn signs LOGIN in over plain HTTP.
 * It copies the token, user ID and balance flag from the reply into the preference keys the app
 * reads, so tests can skip the sign-in screen. await runs the Robolectric main looper until a
 * condition holds, failing after five seconds.
 */
package tv.ixmevo.iptv;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import tv.ixmevo.iptv.stub.StandInServer;

/**
 * Test rule: the stand-in server on a free port, with the app's server_url setting pointed at it.
 */
public class StandIn extends ExternalResource {

    public static final String LOGIN = "380501234567";

    public StandInServer server;

    @Override
    protected void before() throws Throwable {
        // Port 0 asks the system for any free port.
        server = new StandInServer(0);
        server.start();
        // commit rather than apply, so the value is already stored when the activity under test
        // reads it.
        prefs().edit().putString("server_url", server.url()).commit();
    }

    @Override
    protected void after() {
        server.stop();
    }

    public static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Gives LOGIN a balance, signs it in on the stand-in and saves what the app's sign-in saves. */
    public void signIn() throws Exception {
        server.setBalance(LOGIN, "120.50");
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "login").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("login=" + LOGIN + "&password=" + StandInServer.PASSWORD).getBytes(StandardCharsets.UTF_8));
        }
        String body;
        try (InputStream in = connection.getInputStream()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The reply is read with regexes, not a JSON parser. If a key is missing, find returns
        // false and the group call below throws IllegalStateException.
        Matcher token = Pattern.compile("\"token\":\"([^\"]+)\"").matcher(body);
        Matcher userId = Pattern.compile("\"user_id\":(\\d+)").matcher(body);
        Matcher ballance = Pattern.compile("\"ballance\":(true|false)").matcher(body);
        token.find();
        userId.find();
        ballance.find();
        prefs().edit().putString("token", token.group(1)).putInt("user_id", Integer.parseInt(userId.group(1)))
                .putString("user_id_autorization", LOGIN)
                .putBoolean("is_user_ballance", Boolean.parseBoolean(ballance.group(1))).commit();
    }

    /** Runs the main looper until the condition holds (answers of the server arrive there). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            // idle runs the main-thread work queued so far, which is where the app handles the
            // server's answers.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not met in 5 s");
    }
}
