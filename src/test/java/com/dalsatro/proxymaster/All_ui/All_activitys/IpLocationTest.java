/*
 * Tests the local_langage screen, which fills text views and a map WebView with the location of an
 * IP address fetched over HTTP. setUp starts two local servers and installs, through
 * VolleyProvider.instance, a Volley queue whose HurlStack rewrites every URL to one of them. A
 * request-finished listener counts completed requests, which lets awaitRequests wait for the
 * network work. The tests cover the normal lookup and a refresh, the fallback after the geo server
 * is stopped, and a fallback that answers 500. tearDown stops the queue and both servers, then
 * resets a static Glide flag.
 */
package com.dalsatro.proxymaster.All_ui.All_activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.bumptech.glide.request.target.ViewTarget;
import com.dalsatro.proxymaster.R;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.signallab.lib.SignalService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.core.base.NativeAdCache;
import app.network.VolleyProvider;
import server.GeoIpServer;
import server.IpInfoServer;

@RunWith(RobolectricTestRunner.class)
public class IpLocationTest {

    private GeoIpServer geo;
    private IpInfoServer info;
    private RequestQueue queue;
    /**
     * Counts the requests Volley reports as finished, failed ones included; awaitRequests compares
     * it against the number expected.
     */
    private final AtomicInteger finished = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        MainActivity.isPurchased = false;
        SignalService.stop();
        geo = GeoIpServer.start();
        info = IpInfoServer.start();
        // The geo-IP service goes to the geo replacement, every other host to the fallback one.
        HurlStack stack = new HurlStack(url -> "http://127.0.0.1:"
                + (url.contains("geoip") ? geo.port() : info.port()) + "/");
        // With NoCache every request, the refresh included, reaches a server and is counted once.
        queue = new RequestQueue(new NoCache(), new BasicNetwork(stack));
        queue.addRequestFinishedListener(request -> finished.incrementAndGet());
        queue.start();
        // The queue is set here, before any activity is built in the tests.
        VolleyProvider.instance = new VolleyProvider(queue);
    }

    @After
    public void tearDown() throws Exception {
        queue.stop();
        geo.stop();
        info.stop();
        VolleyProvider.instance = null;
        // The flag went into a view through Glide, after which Glide refuses the tag id that the
        // next test's Main_application.onCreate sets: clear Glide's flag as a new process would.
        Field tagUsed = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
        tagUsed.setAccessible(true);
        // The target passed to setBoolean is null because the field is static.
        tagUsed.setBoolean(null, false);
    }

    /** Idles the main looper until count requests have finished, at most 5 s. */
    private void awaitRequests(int count) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about 5 s; idling in each round lets responses delivered to
        // the main looper run. The last idle runs any callbacks posted after the final count, and
        // the exact equality also fails if extra requests finished.
        for (int i = 0; i < 250 && finished.get() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(count, finished.get());
    }

    private static String text(local_langage activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertFilled(local_langage activity) {
        // The expected values are the ones the local servers answer with, with the loopback
        // address as the IP.
        assertEquals("127.0.0.1", text(activity, R.id.ip_address));
        assertEquals("Mountain View", text(activity, R.id.city_txt));
        assertEquals("United States", text(activity, R.id.tv_country));
        assertEquals("California", text(activity, R.id.tv_region));
        assertEquals("37.386", text(activity, R.id.tv_latitude));
        assertEquals("-122.0838", text(activity, R.id.tv_longitude));
        // The map URL must be centred on the same coordinates shown in the latitude and longitude
        // views.
        assertTrue(shadowOf(activity.mapWebView).getLastLoadedUrl().contains("center=37.386,-122.0838"));
    }

    @Test
    public void fillsTheLocationAndRefreshLooksAgain() throws Exception {
        local_langage activity = Robolectric.buildActivity(local_langage.class).setup().get();
        awaitRequests(1);
        assertFilled(activity);

        // Clearing the IP view first makes the second assertFilled show that the refresh wrote it
        // again.
        activity.ipText.setText("");
        activity.findViewById(R.id.refresh_act).performClick();
        awaitRequests(2);
        assertFilled(activity);
    }

    @Test
    public void fallbackServerAnswersWhenTheGeoServiceIsDown() throws Exception {
        // With the geo server down, its request fails and the fallback request is the second one
        // to finish, hence the wait for 2.
        geo.stop();
        ActivityController<local_langage> controller = Robolectric.buildActivity(local_langage.class).setup();
        awaitRequests(2);
        assertFilled(controller.get());

        // the ad cache holds ads of another id only: closing the screen leaves them be
        NativeAdCache.pool.put("other-id", new ArrayList<>(List.of(new UnifiedNativeAd("h", null, null, null))));
        controller.pause().stop().destroy();
        // remove both checks the pool and cleans the shared static cache for later tests.
        assertEquals(1, NativeAdCache.pool.remove("other-id").size());
    }

    @Test
    public void fallbackWithoutStatus200LeavesTheViewsEmpty() throws Exception {
        geo.stop();
        // The fallback answers 500, so the views keep empty text, checked here for three of them.
        info.forcedStatus = 500;
        local_langage activity = Robolectric.buildActivity(local_langage.class).setup().get();
        awaitRequests(2);
        assertEquals("", text(activity, R.id.ip_address));
        assertEquals("", text(activity, R.id.city_txt));
        assertEquals("", text(activity, R.id.tv_latitude));
    }
}
