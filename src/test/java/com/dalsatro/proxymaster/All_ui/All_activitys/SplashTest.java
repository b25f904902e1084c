/*
 * Tests SplashActivity: the six-second timer that leads to start_screen, the shorter timer
 * restarted after pause and resume, and the start tap that passes the stored auto-connect setting
 * along. It also covers the remote config, read from the URL in the "remote.config.url" property.
 * source writes JSON to a temporary file and points that property at its file: URI. reset runs
 * both before and after each test and restores the static ad ids and AdManager pacing values, so
 * values taken from a config do not carry over into other tests.
 */
package com.dalsatro.proxymaster.All_ui.All_activitys;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dalsatro.proxymaster.R;
import com.dalsatro.secure.start_screen;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.ads.AdManager;

/** The splash screen, its timer and the remote config. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    @After
    public void reset() {
        System.clearProperty("remote.config.url");
        SplashActivity.interstitialAdId = "inter";
        SplashActivity.bannerAdId = "banner";
        SplashActivity.appOpenAdId = "open";
        AdManager.tapsBetweenAds = 2;
        AdManager.maxShowCount = 4;
        AdManager.cooldownMillis = 25000;
        MainActivity.isPurchased = false;
    }

    /**
     * Advances the looper clock by millis, then returns the class name of the next started
     * activity, or null if none was started.
     */
    private static String nextAfter(SplashActivity splash, long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Intent intent = shadowOf(splash).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void leavesForStartScreenAfterSixSeconds() {
        // a splash that already left in this process does not shorten the next one's wait
        Robolectric.buildActivity(SplashActivity.class).setup().pause();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing is started by 5900 ms, and the launch comes within the next 200 ms, so the wait
        // lies between 5.9 and 6.1 s.
        assertNull(nextAfter(splash, 5900));
        assertEquals(start_screen.class.getName(), nextAfter(splash, 200));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void pauseRearmsWithTwoSecondsAndTapPassesAutoConnect() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        controller.pause();
        // While paused, nothing is started even after 10 s.
        assertNull(nextAfter(controller.get(), 10000));
        controller.resume();
        // After resume, the launch comes between 1.9 and 2.1 s.
        assertNull(nextAfter(controller.get(), 1900));
        assertEquals(start_screen.class.getName(), nextAfter(controller.get(), 200));

        // This stored setting is what the tap passes on as the auto_connect extra.
        MMKV.mmkvWithID("vpn_settings").encode("allow_auto_connect", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The tap leaves at once, with no looper time advanced.
        splash.findViewById(R.id.startapp).performClick();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(start_screen.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("auto_connect", false) && splash.isFinishing());
    }

    /** Starts a splash, then waits (at most 5 s) for the fetch to be handled. */
    private static void splashUntil(BooleanSupplier done) throws InterruptedException {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Up to 250 rounds of looper idling plus a 20 ms sleep, about 5 s in all; the assertion
        // fails if the condition never holds.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void source(String json) throws Exception {
        // The temporary file is deleted when the JVM exits; the property takes its file: URI form.
        File file = File.createTempFile("remote", ".json");
        file.deleteOnExit();
        Files.writeString(file.toPath(), json);
        System.setProperty("remote.config.url", file.toURI().toString());
    }

    @Test
    public void remoteConfigOverridesIdsAndPacingOnlyOnSuccess() throws Exception {
        // No source: the fetch fails and every value stays.
        splashUntil(() -> ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.equals("firebasefailed")));
        // After the failed fetch, which logs "firebasefailed" under that tag, the ids keep their
        // reset values.
        assertEquals("inter", SplashActivity.interstitialAdId);

        // Every value arrives as a string, and the pacing values are turned into ints.
        source("{\"google_intrestial\":\"inter2\",\"google_AppOpen_Ad\":\"\",\"ginter_gapbetweentwointer\":\"5\","
                + "\"ginter_max_inter_ads_show\":\"7\",\"ginter_CountDownTimer\":\"9000\"}");
        // cooldownMillis comes from "ginter_CountDownTimer", so its new value marks that this
        // fetch was handled.
        splashUntil(() -> AdManager.cooldownMillis == 9000);
        assertEquals("inter2", SplashActivity.interstitialAdId);
        assertEquals("open", SplashActivity.appOpenAdId);
        assertEquals(5, AdManager.tapsBetweenAds);
        assertEquals(7, AdManager.maxShowCount);

        // "3.5" is no integer: that pacing value stays and nothing crashes.
        source("{\"google_banner\":\"banner3\",\"ginter_gapbetweentwointer\":\"3.5\",\"firebase_inter_v2\":\"off\"}");
        // interV2Flag comes from "firebase_inter_v2" and serves as the signal that this fetch was
        // handled.
        splashUntil(() -> "off".equals(SplashActivity.interV2Flag));
        assertEquals("banner3", SplashActivity.bannerAdId);
        // The 5 set by the previous fetch stays, because reset runs only between tests and not
        // between fetches.
        assertEquals(5, AdManager.tapsBetweenAds);
    }
}
