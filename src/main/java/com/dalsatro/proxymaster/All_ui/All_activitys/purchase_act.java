/*
 * Shows four purchase plans and handles the billing result for this screen. onCreate binds the
 * views and click handlers, sets AppPrefs.purchasePageOpen, and builds a c_2 instance. It stores
 * that instance in Main_application.billingProcessor, then saves the lifetime check to
 * MainActivity.isPurchased and the "ispurchase" preference. onActivityResult reads the same shared
 * instance for request code 32459, verifies the returned purchase data and signature, and routes
 * the result to e, f, g or n. onCreate must therefore have run before a result arrives.
 */
package com.dalsatro.proxymaster.All_ui.All_activitys;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.PurchaseSecurity;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.dalsatro.proxymaster.Main_application;
import com.dalsatro.proxymaster.R;

import d.d.a.a.a.c_2;
import app.ui.handlers.OneMonthPurchaseListener;
import app.ui.handlers.ThreeMonthPurchaseListener;
import app.ui.handlers.SixMonthPurchaseListener;
import app.ui.handlers.LifetimePurchaseListener;
import app.vpn.core.ads.AppPrefs;

import org.json.JSONObject;

public class purchase_act extends AppCompatActivity  {
    /**
     * Public and null until onCreate binds them; initClick depends on all of them being bound
     * first.
     */
    public RelativeLayout sub1MonthLayout,sub3MonthLayout,sub6MonthLayout,sub1YearLayout;
    public ImageView closeImage;
    public TextView restoreText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated before any findViewById call, so the ids below resolve against
        // purchase_act.
        setContentView(R.layout.purchase_act);


        // init views
        sub1MonthLayout = (RelativeLayout) findViewById(R.id.rl_sub_1_month);
        sub6MonthLayout = (RelativeLayout) findViewById(R.id.rl_sub_6month);
        sub3MonthLayout = (RelativeLayout) findViewById(R.id.rl_sub_3month);
        sub1YearLayout = (RelativeLayout) findViewById(R.id.rl_sub_1_year);
        closeImage = (ImageView) findViewById(R.id.iv_close);
        restoreText = (TextView) findViewById(R.id.tv_restore);

        // init click listeners
        initClick();

        // In this file only onBackPressed sets this back to false.
        AppPrefs.purchasePageOpen = true;

        // Of the four callback methods, only c has a body, and it sets
        // Main_application.purchaseCompleted to true; a, b and d do nothing.
        c_2 billingProcessor = new c_2(this, "YOUR_PLAY_LICENSE_KEY", Main_application.lifetimeProductId, new c_2.c_3() {
            @Override
            public void a() {

            }

            @Override
            public void b(int errorCode, Throwable error) {

            }

            @Override
            public void d(String productId, TransactionDetails details) {

            }

            @Override
            public void c() {
                Main_application.purchaseCompleted =true;
            }
        });
        // Shared so that onActivityResult uses this same instance; each onCreate replaces the
        // previous one.
        Main_application.billingProcessor =billingProcessor;
        // The value j returns for the lifetime product id becomes the static purchased flag used
        // across screens.
        MainActivity.isPurchased = billingProcessor.j(Main_application.lifetimeProductId);

        // commit writes synchronously on the calling thread, and its boolean result is ignored.
        SharedPreferences.Editor edit = Main_application.purchasePrefs.edit();
        edit.putBoolean("ispurchase",MainActivity.isPurchased);
        edit.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Relies on onCreate having stored the instance in Main_application.
        c_2 billingProcessor = Main_application.billingProcessor;
        if (billingProcessor == null) {
            throw null;
        }
        // Any other request code, or a null intent, falls through to the superclass handler.
        if (requestCode == 32459 && data != null) {
            // A missing RESPONSE_CODE extra reads as 0.
            int intExtra = data.getIntExtra("RESPONSE_CODE", 0);

            String.format("resultCode = %d, responseCode = %d", Integer.valueOf(resultCode), Integer.valueOf(intExtra));
            // -1 is Activity.RESULT_OK; a cancel (resultCode 0) or any nonzero response code is
            // passed straight to n with that response code, and o is not called on this path.
            if (resultCode != -1 || intExtra != 0) {
                billingProcessor.n(intExtra, null);
            } else {
                String stringExtra = data.getStringExtra("INAPP_PURCHASE_DATA");
                String stringExtra2 = data.getStringExtra("INAPP_DATA_SIGNATURE");
                try {
                    JSONObject jSONObject = new JSONObject(stringExtra);
                    String string = jSONObject.getString("productId");

                    // verified stays false when d_5 or the signature is empty, or when verifyPurchase
                    // throws. That outcome is reported to n as 102.
                    boolean verified = false;
                    try {
                        if (!TextUtils.isEmpty(billingProcessor.d_5) && !TextUtils.isEmpty(stringExtra2)
                                && PurchaseSecurity.verifyPurchase(string, billingProcessor.d_5, stringExtra, stringExtra2)) {
                            verified = true;
                        }
                    } catch (Exception unused) {
                    }
                    if (verified) {
                        // The lookup key is the string from b with ".purchase.last.v2_6" appended.
                        String str = billingProcessor.b() + ".purchase.last.v2_6";
                        String lastPurchaseType = billingProcessor.c(str, null);
                        // Example: a stored type of "inapp" with no autoRenewing key goes to e,
                        // while a stored "subs…" value or any JSON that has autoRenewing goes to
                        // f.
                        if ((TextUtils.isEmpty(lastPurchaseType) || !lastPurchaseType.startsWith("subs")) && !jSONObject.has("autoRenewing")) {
                            billingProcessor.e.i(string, stringExtra, stringExtra2);
                        } else {
                            billingProcessor.f.i(string, stringExtra, stringExtra2);
                        }
                        // g may be null, in which case the purchase is stored but nobody is
                        // notified.
                        if (billingProcessor.g != null) {
                            billingProcessor.g.d(string, new TransactionDetails(new PurchaseInfo(stringExtra, stringExtra2)));
                        }
                    } else {
                        billingProcessor.n(102, null);
                    }
                } catch (Exception e) {
                    // Malformed JSON, a missing productId, or any exception thrown by e, f or g
                    // ends here with code 110.
                    billingProcessor.n(110, e);
                }
                // Runs after the verified, rejected and exception outcomes alike.
                billingProcessor.o(null);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void initClick() {
        // Closing finishes the activity without clearing AppPrefs.purchasePageOpen.
        closeImage.setOnClickListener(view -> finish());

        // Each plan gets its own listener object built with this activity.
        sub1MonthLayout.setOnClickListener(new OneMonthPurchaseListener(this));
        sub3MonthLayout.setOnClickListener(new ThreeMonthPurchaseListener(this));
        sub6MonthLayout.setOnClickListener(new SixMonthPurchaseListener(this));
        sub1YearLayout.setOnClickListener(new LifetimePurchaseListener(this));

    }

    @Override
    public void onBackPressed() {
        // The flag is cleared before finishing; finish is called in place of super.onBackPressed.
        AppPrefs.purchasePageOpen = false;
        finish();
    }
}
