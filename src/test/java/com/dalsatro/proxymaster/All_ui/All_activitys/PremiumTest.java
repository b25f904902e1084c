/*
 * Exercises the purchase_act screen against the application's billingProcessor: plan taps made
 * before and after billing setup, results passed back through onActivityResult, and the back and
 * close actions. reset restores the static purchase flags and sets lifetimeProductId to
 * "lifetime", so each test starts unpaid. recordErrors puts a wrapper into billing.g that forwards
 * each callback to the object stored there before and also records the code given to b.
 */
package com.dalsatro.proxymaster.All_ui.All_activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.anjlab.android.iab.v3.TransactionDetails;
import com.dalsatro.proxymaster.Main_application;
import com.dalsatro.proxymaster.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.vpn.core.ads.AppPrefs;
import d.d.a.a.a.c_2;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {
    /**
     * Codes in the order the wrapper received them.
     */
    private final List<Integer> errors = new ArrayList<>();

    @Before
    public void reset() {
        MainActivity.isPurchased = false;
        Main_application.purchaseCompleted = false;
        Main_application.lifetimeProductId = "lifetime";
        AppPrefs.purchasePageOpen = false;
    }

    /** Records what billing reports to the screen's handler. */
    private c_2 recordErrors() {
        c_2 billing = Main_application.billingProcessor;
        c_2.c_3 screen = billing.g;
        // The wrapper forwards to whatever object was in g at the time of the call, so the tests
        // install it only after the screen is built.
        billing.g = new c_2.c_3() {
            public void a() { screen.a(); }
            public void b(int code, Throwable error) { errors.add(code); screen.b(code, error); }
            public void c() { screen.c(); }
            public void d(String id, TransactionDetails details) { screen.d(id, details); }
        };
        return billing;
    }

    @Test
    public void planTapBeforeAndAfterBillingIsReadyAnswersUnpaid() {
        purchase_act activity = Robolectric.buildActivity(purchase_act.class).create().get();
        assertTrue(AppPrefs.purchasePageOpen);
        // Before the looper has run, the tap shows the "Billing not initialized." toast and leaves
        // lifetimeProductId at "lifetime".
        activity.findViewById(R.id.rl_sub_1_month).performClick();
        assertEquals("Billing not initialized.", ShadowToast.getTextOfLatestToast());
        assertEquals("lifetime", Main_application.lifetimeProductId);

        // Idling lets the billing setup finish, which purchaseCompleted confirms.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Main_application.purchaseCompleted);
        recordErrors();
        // After setup, the tap sets lifetimeProductId to "threemonth" and the attempt ends with
        // exactly one recorded code, leaving the user unpaid.
        activity.findViewById(R.id.rl_sub_3month).performClick();
        assertEquals("threemonth", Main_application.lifetimeProductId);
        assertEquals(1, errors.size());
        assertFalse(MainActivity.isPurchased);
        assertFalse(Main_application.billingProcessor.j("threemonth"));
    }

    @Test
    public void purchaseResultsAreVerified() {
        purchase_act activity = Robolectric.buildActivity(purchase_act.class).setup().get();
        c_2 billing = recordErrors();
        String json = "{\"productId\":\"onemonth\",\"purchaseToken\":\"t\"}";

        // Four results in order: a bad signature, no signature, unparseable purchase data and a
        // cancel carrying RESPONSE_CODE 1. They are expected to record 102, 102, 110 and 1, the
        // last being the response code passed through.
        activity.onActivityResult(32459, Activity.RESULT_OK, new Intent()
                .putExtra("INAPP_PURCHASE_DATA", json).putExtra("INAPP_DATA_SIGNATURE", "bad"));
        activity.onActivityResult(32459, Activity.RESULT_OK, new Intent()
                .putExtra("INAPP_PURCHASE_DATA", json));
        activity.onActivityResult(32459, Activity.RESULT_OK, new Intent()
                .putExtra("INAPP_PURCHASE_DATA", "{oops").putExtra("INAPP_DATA_SIGNATURE", "bad"));
        activity.onActivityResult(32459, Activity.RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 1));
        assertEquals(List.of(102, 102, 110, 1), errors);
        assertTrue(billing.e.b.isEmpty());
        assertTrue(billing.f.b.isEmpty());
        assertFalse(billing.j("onemonth"));
    }

    @Test
    public void backClearsTheFlagAndCloseFinishes() {
        purchase_act activity = Robolectric.buildActivity(purchase_act.class).setup().get();
        // Back clears purchasePageOpen, which creating the screen had set, and finishes the
        // activity.
        activity.onBackPressed();
        assertFalse(AppPrefs.purchasePageOpen);
        assertTrue(activity.isFinishing());

        purchase_act other = Robolectric.buildActivity(purchase_act.class).setup().get();
        // The close button is only checked for finishing the activity.
        other.findViewById(R.id.iv_close).performClick();
        assertTrue(other.isFinishing());
    }
}
