/*
 * Launches start_screen with auto_connect set and checks that a banner AdView fills the ll_banner
 * container. It then checks that tapping the start button forwards the flag to MainActivity and
 * finishes the start screen.
 */
package com.dalsatro.secure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.dalsatro.proxymaster.All_ui.All_activitys.MainActivity;
import com.dalsatro.proxymaster.R;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start screen. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @Before
    public void reset() {
        // isPurchased is static and outlives a test, so each test starts with it false, which is
        // the state in which this test expects the banner.
        MainActivity.isPurchased = false;
    }

    @Test
    public void startButtonOpensHomeWithAutoConnect() {
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), start_screen.class).putExtra("auto_connect", true);
        start_screen screen = Robolectric.buildActivity(start_screen.class, launch).setup().get();
        assertTrue(((ViewGroup) screen.findViewById(R.id.ll_banner)).getChildAt(0) instanceof AdView);

        screen.findViewById(R.id.btn_start).performClick();
        // Returns the intent the click started, or null if no activity was started.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("auto_connect", false));
        assertTrue(screen.isFinishing());
    }
}
