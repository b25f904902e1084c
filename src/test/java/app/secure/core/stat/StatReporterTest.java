/*
 * Checks that connection statistics stored through StatSender are uploaded to a local StatServer
 * and then removed from the "stat.prefs" store, and that they stay stored when the upload fails.
 * setUp starts a fresh server and points the "stat.server.url" system property at its port;
 * tearDown stops the server and clears the property. setUp also resets the static
 * StatReporter.running flag, so a run left over from an earlier test cannot hold up the wait. The
 * tests treat a store as starting a reporter in the background, so they poll the flag through
 * awaitReporter before they check the results.
 */
package app.secure.core.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StatServer;

/** The connection statistics upload. */
@RunWith(RobolectricTestRunner.class)
public class StatReporterTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Opens the same preferences file the reporter uses, so the tests can read the "connections"
     * key directly.
     */
    private final SharedPreferences store = context.getSharedPreferences("stat.prefs", Context.MODE_PRIVATE);
    private StatServer server;

    @Before
    public void setUp() throws Exception {
        StatReporter.running = false;
        server = StatServer.start();
        System.setProperty("stat.server.url", "http://127.0.0.1:" + server.port());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("stat.server.url");
    }

    private static JSONArray connections() throws Exception {
        return new JSONArray().put(new JSONObject("{\"conn_date\":5,\"conn_status\":1}"));
    }

    /**
     * Polls up to 250 times at 20 ms, about 5 s in all, and fails if the reporter is still running
     * after that.
     */
    private static void awaitReporter() throws InterruptedException {
        for (int i = 0; i < 250 && StatReporter.running; i++) {
            Thread.sleep(20);
        }
        assertFalse(StatReporter.running);
    }

    @Test
    public void storedConnectionsReachTheServerAndTheStoreIsCleared() throws Exception {
        StatSender.getInstance().store(context, connections());
        awaitReporter();
        assertEquals(1, server.received.size());
        assertEquals(5, new JSONObject(server.received.get(0)).getInt("conn_date"));
        assertFalse(store.contains("connections"));
    }

    @Test
    public void nonOkAnswerOrUnreachableServerKeepsThemStored() throws Exception {
        // an empty upload is answered with a non-ok status; what was stored meanwhile stays
        StatReporter.running = true;
        // running is set first, so this store leaves the upload to the explicit run below, which
        // sends an empty array and gets a non-ok answer.
        StatSender.getInstance().store(context, connections());
        // run() executes on the test thread and clears running itself, as the next assertion
        // checks.
        new StatReporter(context, new JSONObject().put("connections", new JSONArray())).run();
        assertFalse(StatReporter.running);
        assertEquals(1, new JSONArray(store.getString("connections", "[]")).length());

        // With the server stopped, the upload started by this store cannot connect, so the earlier
        // entry and the new one both stay, giving a length of 2.
        server.stop();
        StatSender.getInstance().store(context, connections());
        awaitReporter();
        assertTrue(server.received.isEmpty());
        assertEquals(2, new JSONArray(store.getString("connections", "[]")).length());
    }
}
