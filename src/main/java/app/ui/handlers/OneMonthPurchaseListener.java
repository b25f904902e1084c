/*
 * One-month plan button: it passes the "onemonth" id and the activity to the billing processor, or
 * shows a toast while Main_application.purchaseCompleted is false.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.Toast;

import com.dalsatro.proxymaster.All_ui.All_activitys.purchase_act;
import com.dalsatro.proxymaster.Main_application;

public class OneMonthPurchaseListener implements View.OnClickListener {
    public final purchase_act activity;

    public OneMonthPurchaseListener(purchase_act activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!Main_application.purchaseCompleted) {
            Toast.makeText(activity, "Billing not initialized.", Toast.LENGTH_LONG).show();
            return;
        }
        // The other plan listeners write this same static field before their call, so it holds the
        // last plan tapped.
        Main_application.lifetimeProductId = "onemonth";
        Main_application.billingProcessor.m(activity, Main_application.lifetimeProductId);
    }
}
