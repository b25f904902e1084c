/*
 * Drives MainActivity under Robolectric through four scenarios: the drawer and the exit prompt on
 * back, a connect and disconnect cycle with its ripple animation and detail screens, the
 * auto_connect launch extra, and the app-open ad that purchasers never see. Much of the state
 * involved is static: VpnState.instance, AdManager, AppOpenManager, MainActivity.isPurchased,
 * SignalService and StatReporter.running. reset therefore restores all of it before each test.
 * Time is driven by advancing the main looper's clock with idleFor or idle, which is how the tests
 * see delayed dialogs and asynchronous connect results.
 */
package com.dalsatro.proxymaster.All_ui.All_activitys;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dalsatro.proxymaster.All_ui.view.RippleBackground;
import com.dalsatro.proxymaster.Main_application;
import com.dalsatro.proxymaster.R;
import com.dalsatro.secure.AppOpenManager;
import com.dalsatro.secure.activity.ConnectDetailActivity;
import com.dalsatro.secure.activity.DisconnectDetailActivity;
import com.signallab.lib.SignalService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.ads.AdManager;
import app.ads.ui.AppPrefs;
import app.secure.core.stat.StatReporter;
import app.vpn.VpnState;
import server.StatServer;

/** MainActivity with its home fragment. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void reset() {
        MainActivity.isPurchased = false;
        AppOpenManager.instance = null;
        AdManager.interstitialAd = null;
        AdManager.adOpened = false;
        VpnState.instance.request = null;
        VpnState.instance.status = VpnState.defaultState;
        VpnState.instance.connecting = false;
        SignalService.stop();
        StatReporter.running = false;
    }

    /**
     * Advances the main looper clock by millis, running every task that falls due in that span.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Frames as a drawing host gives them: the drawer slides in computeScroll. */
    private static boolean drawerOpenAfterFrames() {
        // 60 steps of 16 ms add up to about 960 ms of looper time; getChildAt(1) is the child
        // whose open state is read.
        for (int i = 0; i < 60; i++) {
            idleFor(16);
            AppPrefs.drawerLayout.computeScroll();
        }
        return AppPrefs.drawerLayout.isDrawerOpen(AppPrefs.drawerLayout.getChildAt(1));
    }

    private static String nextStarted() {
        // getNextStartedActivity hands out each launch once, so successive calls see successive
        // launches; a call made when nothing was started throws a NullPointerException here.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void drawerClosesOnBackThenBackAsksToExitAndYesFinishes() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.iv_menu).performClick();
        assertTrue(drawerOpenAfterFrames());
        // The first back press only closes the open drawer and does not start the exit flow.
        home.onBackPressed();
        assertFalse(drawerOpenAfterFrames());

        home.onBackPressed();
        // The exit prompt must not exist after 900 ms but must show by 1100 ms after the second
        // back press, with AppPrefs.isInterrupted set by then.
        idleFor(900);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        idleFor(200);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing() && AppPrefs.isInterrupted);
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void connectButtonRunsRippleUntilConnectedAndTapDisconnects() throws Exception {
        StatServer stats = StatServer.start(); // the disconnect reports its statistics there
        System.setProperty("stat.server.url", "http://127.0.0.1:" + stats.port());
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RippleBackground ripple = home.findViewById(R.id.ripple_bg);
        TextView state = home.findViewById(R.id.tv_state);
        // The tap starts the ripple and sets connecting at once, before any looper task runs.
        home.findViewById(R.id.btn_connect).performClick();
        assertTrue(ripple.isRunning && VpnState.instance.connecting);

        // Running the queued main-looper tasks completes the connection: the ripple stops, the
        // label reads "Connected" and ConnectDetailActivity is launched.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SignalService.isConnected() && VpnState.instance.isConnected());
        assertFalse(ripple.isRunning);
        assertEquals("Connected", state.getText().toString());
        assertEquals(ConnectDetailActivity.class.getName(), nextStarted());

        // The second tap, made while connected, disconnects at once, with no looper idling needed.
        home.findViewById(R.id.btn_connect).performClick();
        assertFalse(SignalService.isConnected() || VpnState.instance.isConnected());
        assertEquals("Not connected", state.getText().toString());
        assertEquals(DisconnectDetailActivity.class.getName(), nextStarted());
        // The disconnect starts a statistics upload, so the test waits up to about 5 s for
        // StatReporter.running to clear before it stops the server and clears the property.
        for (int i = 0; i < 250 && StatReporter.running; i++) {
            Thread.sleep(20);
        }
        stats.stop();
        System.clearProperty("stat.server.url");
    }

    @Test
    public void autoConnectExtraConnectsAtOnce() {
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("auto_connect", true);
        // The auto_connect extra connects during setup, with no button tap and no looper idling.
        Robolectric.buildActivity(MainActivity.class, launch).setup();
        assertTrue(SignalService.isConnected() && VpnState.instance.isConnected());
    }

    @Test
    public void appOpenAdShowsOnReturnToForegroundButNeverToPaidUsers() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Three seconds of looper time pass before the test captures the latest dialog, so that it
        // can later tell whether a new one appeared.
        idleFor(3000);
        Dialog adsDialog = ShadowDialog.getLatestDialog();
        // A full background and foreground cycle; a different latest dialog afterwards shows that
        // returning opened a new one.
        controller.pause().stop().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(adsDialog, ShadowDialog.getLatestDialog());

        // A purchase the test records: no ads dialog, no app-open ad.
        ShadowDialog.reset();
        Main_application.billingProcessor.e.i(Main_application.lifetimeProductId, "{}", "signature");
        // A new activity reads the purchase during setup and sets isPurchased. Because
        // ShadowDialog was reset, the final assertNull shows that no dialog opened at all.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(MainActivity.isPurchased);
        controller.pause().stop().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
