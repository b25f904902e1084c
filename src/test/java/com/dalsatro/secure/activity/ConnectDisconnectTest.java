/*
 * Robolectric tests that drive a connection from ServerActivity's list and header through to the
 * summary screens. reset reuses ServerListTest's reset for VPN and engine state, then presets
 * static ad and statistics state. The first test follows one session: a row click configures
 * SignalService, and idling the looper completes the connect and opens ConnectDetailActivity.
 * After counted traffic and 65 seconds, a disconnect then opens DisconnectDetailActivity with the
 * duration and traffic. The other tests check which server the header picks and what is stored for
 * a cancelled attempt.
 */
package com.dalsatro.secure.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.dalsatro.proxymaster.All_ui.All_activitys.SplashActivity;
import com.dalsatro.proxymaster.R;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.signallab.lib.SignalService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;

import app.ads.AdManager;
import app.secure.core.stat.StatReporter;
import app.util.PrefUtils;
import app.vpn.VpnState;
import app.vpn.core.ads.AppPrefs;

/** Connecting from the server list, disconnecting, and the summary screens. */
@RunWith(RobolectricTestRunner.class)
public class ConnectDisconnectTest {

    /**
     * The Robolectric application, used for shared preferences and for reading which activities
     * were started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // Calling the other class's @Before method directly gives both classes the same starting
        // VpnState and SignalService.
        new ServerListTest().reset();
        // as after the splash's load, with no ad filled yet; the ads dialog already shown
        AdManager.interstitialAd = new InterstitialAd(app);
        SplashActivity.adDialogShown = true;
        // the disconnect only stores its statistics; no upload is started
        StatReporter.running = true;
        // The traffic counters are static, so without this they would carry byte counts from an
        // earlier test into the summary's figures.
        AppPrefs.downloadBytes = 0;
        AppPrefs.uploadBytes = 0;
    }

    @Test
    public void rowConnectsThenSummariesShowCountryIpFlagTrafficAndDuration() {
        // The excluded app list written here must reach the engine config as its blackList.
        PrefUtils.getPreferences(app, "disable_app_list").edit()
                .putStringSet("disable_app_list", Collections.singleton("com.example.bypass")).commit();
        ServerActivity activity = (ServerActivity) ServerListTest.start().getActivity();
        ListView list = activity.fragment.serverList;
        // row 6 (after the header) is Japan
        list.performItemClick(list.getAdapter().getView(6, null, list), 6, 0);
        // Choosing a server finishes the list screen and hands the host and excluded apps to
        // SignalService at once, before the looper runs.
        assertTrue(activity.isFinishing());
        assertEquals("203.0.113.30", SignalService.getConfig().host);
        assertEquals(Collections.singletonList("com.example.bypass"), SignalService.getConfig().blackList);

        // Idling delivers the engine's posted answer, and only then is the state connected and the
        // detail screen started.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(VpnState.instance.isConnected());
        Intent connected = shadowOf(app).getNextStartedActivity();
        assertEquals(ConnectDetailActivity.class.getName(), connected.getComponent().getClassName());
        // The detail screen is built from the intent the connect started, as the system would
        // build it.
        ConnectDetailActivity detail = Robolectric.buildActivity(ConnectDetailActivity.class, connected).setup().get();
        assertEquals("Japan", detail.countryName.getText().toString());
        assertEquals("203.0.113.30", detail.ipText.getText().toString());
        assertEquals(R.drawable.flag_jp, shadowOf(detail.countryImage.getDrawable()).getCreatedFromResId());
        // a fresh session has counted no traffic yet
        assertEquals(View.GONE, detail.dataLayout.getVisibility());

        // Counts 2048 bytes down and 1024 up, which the summary later shows as 2.0 kB and 1.0 kB.
        SignalService.countTraffic(2048, 1024);
        // Advancing the looper clock by 65 s gives the session a duration that the summary shows
        // as 01:05, that is 1 min 5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        VpnState.instance.disconnect();
        // Both the app state and the engine must report disconnected.
        assertFalse(VpnState.instance.isConnected() || SignalService.isConnected());
        Intent ended = shadowOf(app).getNextStartedActivity();
        assertEquals(DisconnectDetailActivity.class.getName(), ended.getComponent().getClassName());
        ActivityController<DisconnectDetailActivity> controller =
                Robolectric.buildActivity(DisconnectDetailActivity.class, ended).setup();
        DisconnectDetailActivity summary = controller.get();
        assertEquals("01:05", summary.timeText.getText().toString());
        assertEquals(R.drawable.flag_jp, shadowOf(summary.countryImage.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, summary.dataLayout.getVisibility());
        assertEquals("Download: 2.0 kB", summary.downloadText.getText().toString());
        assertEquals("Upload: 1.0 kB", summary.uploadText.getText().toString());

        // leaving the summary destroys the native ad it holds
        boolean[] destroyed = {false};
        // Replaces the ad the screen holds with one that records destroy(), to show whether the
        // screen's teardown releases it.
        summary.nativeAd = new UnifiedNativeAd("h", null, null, null) {
            @Override
            public void destroy() {
                destroyed[0] = true;
            }
        };
        // Drives the lifecycle to its end, as leaving the screen would.
        controller.pause().stop().destroy();
        assertTrue(destroyed[0]);
    }

    @Test
    public void headerConnectsBestNonVipServer() {
        ServerListTest.start().headerLayout.performClick();
        // Singapore (30 ms) is VIP; Frankfurt (45 ms) is the best of the others
        assertEquals("198.51.100.21", SignalService.getConfig().host);
        shadowOf(Looper.getMainLooper()).idle();
        // The detail intent's countryname extra carries the country code, DE for Frankfurt.
        assertEquals("DE", shadowOf(app).getNextStartedActivity().getStringExtra("countryname"));
    }

    @Test
    public void cancelledAttemptIsStoredWithItsOwnDate() throws Exception {
        VpnState.instance.connectDate = 0; // as in a fresh process
        ServerListTest.start().headerLayout.performClick();
        VpnState.instance.disconnect(); // before the engine answers
        // stat.prefs keeps a JSON array under connections, with the newest entry last.
        JSONArray stored = new JSONArray(app.getSharedPreferences("stat.prefs", 0).getString("connections", "[]"));
        JSONObject entry = stored.getJSONObject(stored.length() - 1);
        // The attempt counts as one failure, and its entry gets a non-zero date even though
        // connectDate was 0 when it began.
        assertEquals(1, entry.getInt("conn_fail_time"));
        assertNotEquals(0, entry.getLong("conn_date"));
    }
}
