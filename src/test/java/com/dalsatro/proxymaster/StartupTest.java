/*
 * Checks the state left by Robolectric's start of Main_application: unpaid defaults, a
 * notification channel, the billing setup finishing after an idle, and the splash layout. It also
 * checks the default uncaught-exception handler, a filter that drops one IllegalStateException
 * thrown from TaskCompletionSource.setResult and forwards any other exception to
 * BaseApp.previousHandler.
 */
package com.dalsatro.proxymaster;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.os.Looper;

import com.dalsatro.proxymaster.All_ui.All_activitys.MainActivity;
import com.dalsatro.proxymaster.All_ui.All_activitys.SplashActivity;
import com.dalsatro.secure.app.BaseApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The application as launched. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Before
    public void reset() {
        System.clearProperty("remote.config.url");
        MainActivity.isPurchased = false;
        Main_application.purchaseCompleted = false;
    }

    @Test
    public void launchedAppIsUnpaidAndSplashShowsItsLayout() {
        Main_application app = (Main_application) RuntimeEnvironment.getApplication();
        assertFalse(MainActivity.isPurchased);
        // The default of true makes this pass only if "ispurchase" is stored as false.
        assertFalse(app.getSharedPreferences("PURCHASE", 0).getBoolean("ispurchase", true));
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("COM.FASTVPN.TOOLS.HHTEC"));
        // Idling the main looper lets the billing setup finish.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Main_application.purchaseCompleted);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(splash.findViewById(R.id.startapp));
        // A single splash start is expected to bring activityStartCount to exactly 1.
        assertEquals(1, app.activityStartCount);
    }

    @Test
    public void crashFilterSwallowsOnlyThePlayServicesResultRace() {
        Thread.UncaughtExceptionHandler filter = Thread.getDefaultUncaughtExceptionHandler();
        // The handler installed at application start is the filter itself.
        assertSame(Main_application.defaultExceptionHandler, filter);
        List<Throwable> forwarded = new ArrayList<>();
        // Swapped for a recorder during the test and set back to null at the end, so later tests
        // are unaffected.
        BaseApp.previousHandler = (thread, e) -> forwarded.add(e);

        IllegalStateException race = new IllegalStateException("Results have already been set");
        // The filter needs both the message and a stack frame in TaskCompletionSource.setResult;
        // this exception has both, so it is dropped.
        race.setStackTrace(new StackTraceElement[] {
                new StackTraceElement("com.google.android.gms.tasks.TaskCompletionSource", "setResult", "T.java", 1)});
        filter.uncaughtException(Thread.currentThread(), race);
        // The same message from elsewhere is forwarded.
        IllegalStateException foreign = new IllegalStateException("Results have already been set");
        filter.uncaughtException(Thread.currentThread(), foreign);

        // Only the exception without that frame reaches the previous handler.
        assertEquals(List.of(foreign), forwarded);
        BaseApp.previousHandler = null;
    }
}
