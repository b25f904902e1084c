/*
 * Click listener that treats a tap on its view like the back key by calling the bound
 * purchase_act's onBackPressed.
 */
package app.ui.handlers;

import android.view.View;

import com.dalsatro.proxymaster.All_ui.All_activitys.purchase_act;

public class PurchaseBackClickListener implements View.OnClickListener {
    public final purchase_act activity;

    public PurchaseBackClickListener(purchase_act activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
