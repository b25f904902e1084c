/*
 * Splash screen that starts a delayed navigation and prepares process-wide state that other
 * screens read. onCreate records the screen height, sets MainActivity.isPurchased, posts a
 * SplashNavigator after 6 s and starts an ad load. It also starts a Remote Config fetch whose
 * success handler overwrites the static ad unit IDs, AdManager pacing values and feature flags. A
 * tap on the overlay finishes the splash and starts start_screen at once. onPause cancels the
 * pending navigation and onResume reposts it with a shorter delay.
 */
package com.dalsatro.proxymaster.All_ui.All_activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tencent.mmkv.MMKV;
import com.dalsatro.proxymaster.Main_application;
import com.dalsatro.proxymaster.R;
import com.dalsatro.secure.start_screen;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import app.ads.AdManager;
import app.ads.AdState;
import app.ui.handlers.SplashNavigator;
import app.core.base.util.AppInit;
import app.core.base.util.ScreenInfo;


public final class SplashActivity extends BaseActivity {

    /**
     * Full display height in pixels, set in onCreate. local_langage sizes views as a fifth of it;
     * it stays 0 until this onCreate has run in the process.
     */
    public static int screenHeight;

    /**
     * The handler and runnable are created in onCreate; onPause and onResume use them only when
     * both are non-null.
     */
    public Handler handler;
    public Runnable runnable;
    public static boolean isReady = false;


    public FirebaseRemoteConfig remoteConfig;
    /**
     * Replaced by firebase_inter_v2 on each successful fetch, even when that value is empty. Only
     * the exact text "yes" triggers the extra ad load, because matches with a pattern that has no
     * special characters tests whole-string equality.
     */
    public static String interV2Flag = "no";
    private static final String DEFAULT_INTERSTITIAL_AD_ID =
            "/NETWORK_CODE,CHILD_NETWORK_CODE/INTERSTITIAL_AD_UNIT_ID";
    /**
     * Kept at the default until a successful fetch returns a non-empty google_intrestial value; it
     * stays static for the process, so later screens read whatever value was last set.
     */
    public static String interstitialAdId = DEFAULT_INTERSTITIAL_AD_ID;


    private static final String DEFAULT_START_NATIVE_AD_ID =
            "/NETWORK_CODE,CHILD_NETWORK_CODE/NATIVE_AD_UNIT_ID";
    private static final String DEFAULT_NATIVE_AD_ID =
            "/NETWORK_CODE,CHILD_NETWORK_CODE/NATIVE_AD_UNIT_ID";

    private static final String DEFAULT_SMALL_NATIVE_AD_ID =
            "/NETWORK_CODE,CHILD_NETWORK_CODE/SMALL_NATIVE_AD_UNIT_ID";

    /**
     * Each ID is overwritten only by a non-empty value of its own key. local_langage builds its
     * native AdLoader with nativeAdId as it stands when that screen opens.
     */
    public static String startNativeAdId = DEFAULT_START_NATIVE_AD_ID;
    public static String nativeAdId = DEFAULT_NATIVE_AD_ID;
    public static String smallNativeAdId = DEFAULT_SMALL_NATIVE_AD_ID;


    private static final String DEFAULT_BANNER_AD_ID =
            "/NETWORK_CODE,CHILD_NETWORK_CODE/BANNER_AD_UNIT_ID";
    private static final String DEFAULT_START_BANNER_AD_ID =
            "/NETWORK_CODE,CHILD_NETWORK_CODE/BANNER_AD_UNIT_ID";

    public static String bannerAdId = DEFAULT_BANNER_AD_ID;
    public static String startBannerAdId = DEFAULT_START_BANNER_AD_ID;


    private static final String DEFAULT_APPOPEN_AD_ID =
            "ca-app-pub-3940256099942544/3419835294";
    public static String appOpenAdId = DEFAULT_APPOPEN_AD_ID;

    /**
     * Kept per instance. onPause sets it and onResume clears it after reposting the navigation
     * callback.
     */
    public boolean wasPaused = false;

    /**
     * Set once the disconnect summary has shown its ads dialog in this run.
     */
    public static boolean adDialogShown = false;

    /**
     * Per instance, and set to true only by a successful fetch.
     */
    public boolean remoteFetched = false;
    /**
     * Boolean.parseBoolean yields true only for "true", ignoring case. A missing or empty key
     * gives false, so every successful fetch resets both flags unless the key holds "true".
     */
    public static boolean homeScannerNative = false; // default value is false
public static boolean startScannerNative = false; // default value is false

    /**
     * AppInit.init() runs every time an instance is constructed, not once per process.
     */
    public SplashActivity() {
        AppInit.init();
    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed() is not called, so whether back leaves the splash depends on
        // AdHelper.handleBackPress alone.
        AdHelper.handleBackPress();

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_acvtivity);
        // Resets AdManager.showCount to 0 each time the splash is created, so the count starts
        // over for each launch through this screen.
        AdManager.showCount = 0;
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        analytics.logEvent("vpn_splashact", params);

        // Stays true while the splash is shown; the overlay tap clears it just before leaving.
        AdState.adVisible = true;

// Get the screen height
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;

        // Reads the same pixel height again into ScreenInfo.height, so screenHeight and
        // ScreenInfo.height hold equal values.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        ScreenInfo.height = displayMetrics.heightPixels;


        // Refreshed on each splash launch; local_langage reads it to decide whether to load native
        // ads and call AdManager.showAd.
        MainActivity.isPurchased = Main_application.billingProcessor.j(Main_application.lifetimeProductId);
        final ImageView startOverlay = findViewById(R.id.startapp);

        startOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // finish() triggers onPause, which removes the pending navigation runnable, so the
                // delayed navigation does not also fire after the tap.
                finish();

                MMKV vpnSettings = MMKV.mmkvWithID("vpn_settings");

                // A missing allow_auto_connect key reads as false, and the auto_connect extra is
                // added only when the stored value is true.
                boolean isLockAuto = vpnSettings.decodeBool("allow_auto_connect", false);
                AdState.adVisible = false;
                Intent intent = new Intent(SplashActivity.this, start_screen.class);
                if (isLockAuto) {
                    intent.putExtra("auto_connect", true);
                }
                SplashActivity.this.startActivity(intent);


            }
        });
        handler = new Handler();
        runnable = new SplashNavigator(this);
        // The first wait is 6000 ms. The Remote Config fetch and ad load run during it, and values
        // that arrive later are still written to the static fields.
        handler.postDelayed(runnable, 6000);


        // Get remote config values
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // Developer settings: a 0 s minimum interval, so every fetch goes to the source.
        remoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0L).build());

        OnCompleteListener<Boolean> onComplete = new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(SplashActivity.this);
                    Bundle params = new Bundle();
                    analytics.logEvent("firebasesuc", params);

                    // fetchAndActivate has activated the fetched values. Set unconditionally on
                    // success, so the reads below run even when nothing changed.
                    remoteFetched = true;


                   if (remoteFetched) {
                       // Each key is read with "" + so the result is a non-null String, and
                       // matches("") is true only for an empty string. For example, an empty
                       // google_banner keeps the current bannerAdId, while any non-empty text
                       // replaces it.
                       homeScannerNative = Boolean.parseBoolean("" + remoteConfig.getString("home_scanner_native"));
                       startScannerNative = Boolean.parseBoolean("" + remoteConfig.getString("start_scanner_native"));

                       String googleapop = "" + remoteConfig.getString("google_AppOpen_Ad");
                       if (!googleapop.matches("")) {
                           appOpenAdId = "" + remoteConfig.getString("google_AppOpen_Ad");
                       }

                       String googleinter = "" + remoteConfig.getString("google_intrestial");
                       if (!googleinter.matches("")) {
                           interstitialAdId = "" + remoteConfig.getString("google_intrestial");
                       }


                       String googlenative = "" + remoteConfig.getString("google_native");
                       if (!googlenative.matches("")) {
                           nativeAdId = "" + remoteConfig.getString("google_native");
                       }

                       String googlestartnative = "" + remoteConfig.getString("google_start_native");
                       if (!googlestartnative.matches("")) {
                           startNativeAdId = "" + remoteConfig.getString("google_start_native");
                       }
                       String googlesmallnative = "" + remoteConfig.getString("google_small_native");
                       if (!googlesmallnative.matches("")) {
                           smallNativeAdId = "" + remoteConfig.getString("google_small_native");
                       }
                       String googlebanner = "" + remoteConfig.getString("google_banner");
                       if (!googlebanner.matches("")) {
                           bannerAdId = "" + remoteConfig.getString("google_banner");
                       }
                       String googlestartbanner = "" + remoteConfig.getString("google_start_banner");
                       if (!googlestartbanner.matches("")) {
                           startBannerAdId = "" + remoteConfig.getString("google_start_banner");
                       }

                       // These keys must hold plain integers. "3" parses, but "3.5" or "abc"
                       // throws NumberFormatException: that key and the pacing keys after it
                       // then keep their current values.
                       try {
                           // Example: "3" sets tapsBetweenAds to 3. An empty value is skipped
                           // without throwing, so later keys in the block are still read.
                           String txt = "" + remoteConfig.getString("ginter_gapbetweentwointer");
                           if (!txt.matches("")) {
                               AdManager.tapsBetweenAds = Integer.parseInt(txt);
                           }
                           String txt2 = "" + remoteConfig.getString("ginter_max_inter_ads_show");
                           if (!txt2.matches("")) {
                               AdManager.maxShowCount = Integer.parseInt(txt2);
                           }

                           String txt3 = "" + remoteConfig.getString("ginter_CountDownTimer");
                           if (!txt3.matches("")) {
                               // Parsed as an int count of milliseconds, so "30000" sets a 30 s
                               // cooldown.
                               AdManager.cooldownMillis = Integer.parseInt(txt3);
                           }
                       } catch (NumberFormatException e) {
                       }


                       interV2Flag = "" + remoteConfig.getString("firebase_inter_v2");
                       if( interV2Flag.matches("yes"))
                       {
                           // AdManager.loadAd also runs at the end of onCreate. With the flag
                           // "yes", it runs a second time after the fetch, when the new ad IDs are
                           // already in place.
                           AdManager.loadAd(SplashActivity.this);
                       }


                   }

                }
                else {
                    // On failure all static IDs and flags keep their defaults or the values from
                    // an earlier successful fetch in this process.
                    FirebaseAnalytics failedAnalytics = FirebaseAnalytics.getInstance(SplashActivity.this);
                    Bundle failedParams = new Bundle();
                    failedAnalytics.logEvent("firebasefailed", failedParams);

                }
            }
        };

        // Register the completion listener on the main thread, bound to this activity's lifecycle
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, onComplete);


        // Runs without waiting for the fetch, so it uses whatever ad IDs are current at that
        // moment.
        AdManager.loadAd(SplashActivity.this);
    }





    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the pause only when a callback may be pending, so onResume reposts only in that
        // case.
        if (handler != null && runnable != null){
            wasPaused = true;
            handler.removeCallbacks(runnable);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set in both onStart and onResume, so it is true whenever the splash is visible.
        Main_application.isInitialized = true;
        if (wasPaused) {
            if (handler != null && runnable != null) {
                // The resumed wait is a fixed 2000 ms, not the time left from the original 6000
                // ms. Example: after a pause at 5 s, navigation runs 2 s after resume.
                handler.postDelayed(runnable, 2000);
                wasPaused = false;
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        Main_application.isInitialized = true;
    }

}
