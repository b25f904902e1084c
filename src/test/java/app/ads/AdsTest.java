/*
 * Robolectric tests of the interstitial pacing in AdManager and of the native ad placeholder. Each
 * test starts from reset, which puts the static fields of AdManager and AdState back to fixed
 * values, because static state would otherwise carry over between tests. The helpers drive the
 * main looper: idle runs due posted work, tap calls showAd once per tap and idles, closeAd
 * dismisses the latest dialog, and setOnline fakes the network through the shadow
 * ConnectivityManager.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalsatro.proxymaster.All_ui.All_activitys.MainActivity;
import com.dalsatro.proxymaster.All_ui.All_activitys.SplashActivity;
import com.dalsatro.proxymaster.R;
import com.dalsatro.secure.start_screen;
import com.dalsatro.secure.activity.ServerActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private Activity activity;

    @Before
    public void reset() {
        // With these values, the pacing the tests expect is at most 4 shows, a show on the third
        // tap after the previous one, and 25 s of cooldown after an ad closes.
        AdManager.maxShowCount = 4;
        AdManager.tapsBetweenAds = 2;
        AdManager.cooldownMillis = 25000;
        AdManager.showCount = 0;
        AdManager.tapCount = 0;
        AdManager.cooldownActive = false;
        AdManager.adOpened = false;
        AdManager.adFailed = false;
        AdManager.interstitialAd = null;
        AdState.adVisible = false;
        AdState.adEnabled = true;
        MainActivity.isPurchased = false;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(int times) {
        for (int i = 0; i < times; i++) {
            AdManager.showAd(activity);
            idle();
        }
    }

    private static void closeAd() {
        ShadowDialog.getLatestDialog().dismiss();
        idle();
    }

    private void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                online ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    /**
     * Walks from splash to start screen to home, then checks the pacing step by step. After the
     * splash's ad closes and 25 s pass, two taps give no show and the third gives the second show.
     * Three taps during the cooldown give none, yet one tap after it shows, since those taps were
     * counted. The fourth show reaches the cap, and six more taps add nothing.
     */
    @Test
    public void splashLoadShowsOnHomeThenThirdTapCooldownAndCap() {
        // launcher -> tap -> start screen -> Start -> home, whose ad dialog asks for the ad after 2 s
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        splash.findViewById(R.id.startapp).performClick();
        start_screen start = Robolectric.buildActivity(start_screen.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        start.findViewById(R.id.btn_start).performClick();
        Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup();
        // Two seconds is the ads dialog's delay before it asks for the ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("the splash's ad shows at once", 1, AdManager.showCount);
        assertTrue(AdState.adVisible);

        closeAd();
        assertFalse(AdState.adVisible);
        assertTrue(AdManager.cooldownActive);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        assertFalse(AdManager.cooldownActive);
        tap(2);
        assertEquals(1, AdManager.showCount);
        tap(1);
        assertEquals("third tap since the last show", 2, AdManager.showCount);

        closeAd();
        tap(3);
        assertEquals("none during the cooldown", 2, AdManager.showCount);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        tap(1);
        assertEquals("taps during the cooldown count", 3, AdManager.showCount);

        closeAd();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        tap(3);
        assertEquals(4, AdManager.showCount);
        closeAd();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        tap(6);
        assertEquals("cap reached", 4, AdManager.showCount);
        assertFalse(AdState.adVisible);
    }

    /**
     * Loads while offline so the load fails, then checks that a tap offline leaves adFailed set.
     * The first tap online clears it without showing, and the next tap shows.
     */
    @Test
    public void failedLoadIsRetriedWhileOnline() {
        setOnline(false);
        AdManager.loadAd(activity);
        idle();
        assertTrue(AdManager.adFailed);
        tap(1);
        assertTrue("no retry offline", AdManager.adFailed);

        setOnline(true);
        tap(1);
        assertFalse(AdManager.adFailed);
        assertEquals(0, AdManager.showCount);
        tap(1);
        assertEquals(1, AdManager.showCount);
        assertTrue(AdState.adVisible);
    }

    /**
     * Expects the placeholder to be visible and to hold one ad view, the temporary layout to be
     * gone, the headline to read Ad, and the icon view to be hidden.
     */
    @Test
    public void nativeAdFillsTheServerListPlaceholder() {
        ServerActivity server = Robolectric.buildActivity(ServerActivity.class).setup().get();
        idle();
        FrameLayout placeholder = server.findViewById(R.id.fl_adplaceholder);
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        assertEquals(View.GONE, server.findViewById(R.id.lytTemp).getVisibility());
        assertEquals(1, placeholder.getChildCount());
        assertEquals("Ad", ((TextView) placeholder.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals(View.GONE, placeholder.findViewById(R.id.ad_app_icon).getVisibility());
    }
}
