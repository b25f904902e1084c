/*
 * Main screen: it tells a splash screen to close by broadcast, puts the home fragment in place,
 * and shows a loading dialog and then an ad to anyone whose lifetime purchase check returns false.
 * Back presses close the navigation drawer first. Otherwise they show an ad and, a second later,
 * an exit confirmation. AppPrefs.isInterrupted is shared with onPause/onResume and the exit
 * dialog, so whichever of them runs last decides its value.
 */
package com.dalsatro.proxymaster.All_ui.All_activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalsatro.proxymaster.Main_application;
import com.dalsatro.proxymaster.R;
import com.dalsatro.secure.AppOpenManager;

import app.ads.AdManager;
import app.ads.ui.AppPrefs;

public final class MainActivity extends BaseActivity {
    /**
     * Set in onCreate and never cleared here, so it keeps pointing at the last MainActivity
     * created.
     */
    public static Activity currentActivity = null;
    /**
     * Written both by Main_application.onCreate and by onCreate here, from the same call to
     * billingProcessor.j(lifetimeProductId).
     */
    public static boolean isPurchased;
    public Dialog adDialog;
    public FragmentTransaction fragmentTransaction;

    /**
     * Exit goes through the inherited exitHandler rather than finish().
     */
    public static void finishApp(MainActivity mainActivity) {
            mainActivity.exitHandler.exitApp();
    }
    @Override
    public void onBackPressed() {
        FirebaseAnalytics.getInstance(this).logEvent("vpn_mainact_onbackpres", new Bundle());
        // AppPrefs.drawerLayout is static and must already be assigned, or isDrawerOpen throws a
        // NullPointerException.
        DrawerLayout layout = AppPrefs.drawerLayout;
        // An open drawer is closed and the back press ends there.
        if (layout.isDrawerOpen(GravityCompat.START)) {
            AppPrefs.drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }

        // The ad call comes first and the dialog is posted 1000 ms later. Each back press that
        // gets here queues one more dialog.
        AdManager.showAd(this);
        new Handler().postDelayed(new Runnable() {
            public void run() {

                // Not cancelable, so only Yes or No can close it.
                final AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this)
                        .setMessage("Are you sure you want to exit?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                finishApp(MainActivity.this);
                            }
                        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                AppPrefs.isInterrupted = false;
                            }
                        }).show();
                        // Runs right after show(), so the flag stays true while the dialog is up,
                        // until No resets it or the app exits.
                        AppPrefs.isInterrupted = true;

            }
        }, 1000);


    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.main_activity);
        currentActivity = this;
        FirebaseAnalytics.getInstance(this).logEvent("vpn_mainact", new Bundle());
        // Any receiver registered for "fast_splash_broadcast" gets fast_splash_close=true as its
        // signal to close.
        Intent intent = new Intent("fast_splash_broadcast");
        intent.putExtra("fast_splash_close", true);
        sendBroadcast(intent);
        FragmentManager fragmentManager = getSupportFragmentManager();
        this.fragmentTransaction = fragmentManager.beginTransaction();
        AppPrefs homeFragment = new AppPrefs();
        this.fragmentTransaction.replace(R.id.home_fragment, homeFragment, "HomeFragment");
        this.fragmentTransaction.commit();
        // Read after the fragment commit; this value alone decides whether the loading dialog and
        // ad below run.
        isPurchased = Main_application.billingProcessor.j(Main_application.lifetimeProductId);

        adDialog = new Dialog(this);
        adDialog.setContentView(R.layout.ads_dialog_layout);
        // A transparent window background leaves only the layout's own content visible.
        adDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        adDialog.setCancelable(false);

        // Purchasers skip this block. For everyone else the dialog shows for 2000 ms, then is
        // dismissed and an ad is requested.
        if (!isPurchased) {
            adDialog.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    adDialog.dismiss();


                    AdManager.showAd(MainActivity.this);
                }
            }, 2000);
        }

        // The check against AppOpenManager.instance stops a second manager from being built while
        // one is registered there.
        if (Main_application.instance != null) {
            if (AppOpenManager.instance == null) {
                new AppOpenManager(Main_application.instance);
            }
        }
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onPause() {
        super.onPause();
        AppPrefs.isInterrupted = true;
    }

    public void onResume() {
        super.onResume();

        AppPrefs.isInterrupted = false;
    }

}
