package com.dalsatro.proxymaster.All_ui.All_activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import c.m.d.n;
import c.m.d.u;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tencent.mmkv.MMKV;
import com.dalsatro.proxymaster.Main_application;
import com.dalsatro.proxymaster.R;
import com.dalsatro.secure.start_screen;

import d.e.b.b.e.a.bq1;
import d.e.b.b.g.e0;
import d.e.b.b.g.f0;
import d.e.b.b.g.t;
import d.e.d.v.d_2;
import d.e.d.v.i_2;
import d.e.d.v.l;
import d.e.d.v.n.e_2;
import d.e.d.v.n.f_2;
import d.e.d.v.n.k;
import app.ads.AdManager;
import app.ads.AdState;
import app.ui.handlers.SplashNavigator;
import app.core.base.util.AppInit;
import app.core.base.util.ScreenInfo;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

/**
 * Splash screen. It leaves after a 6000 ms delay via SplashNavigator, or at once when the start
 * overlay is tapped. Meanwhile it fetches remote config, which overwrites the static ad unit IDs
 * and ad pacing values that other screens read.
 */
public final class SplashActivity extends BaseActivity {

    /**
     * Height in pixels, written in onCreate and divided by 5 by other screens. It stays 0 until a
     * SplashActivity has run onCreate in this process.
     */
    public static int screenHeight;

    public Handler handler;
    public Runnable runnable;
    public static boolean isReady = false;


    public d_2 remoteConfig;
    public static String interV2Flag = "no";
    private static final String DEFAULT_INTERSTITIAL_AD_ID =
            "/NETWORK_CODE,CHILD_NETWORK_CODE/INTERSTITIAL_AD_UNIT_ID";
    /**
     * Replaced only by a non-empty remote value, so the default survives a failed fetch or an
     * empty key.
     */
    public static String interstitialAdId = DEFAULT_INTERSTITIAL_AD_ID;


    private static final String DEFAULT_START_NATIVE_AD_ID =
            "/NETWORK_CODE,CHILD_NETWORK_CODE/NATIVE_AD_UNIT_ID";
    private static final String DEFAULT_NATIVE_AD_ID =
            "/NETWORK_CODE,CHILD_NETWORK_CODE/NATIVE_AD_UNIT_ID";

    private static final String DEFAULT_SMALL_NATIVE_AD_ID =
            "/NETWORK_CODE,CHILD_NETWORK_CODE/SMALL_NATIVE_AD_UNIT_ID";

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
     * Static, so it is shared by every instance. onPause sets it and onResume clears it after
     * reposting the navigation callback.
     */
    public static boolean wasPaused = false;

    public boolean remoteFetched = false;
    public static boolean homeScannerNative = false; // default value is false
public static boolean startScannerNative = false; // default value is false

    /**
     * Runs when the activity object is instantiated, before onCreate.
     */
    public SplashActivity() {
        AppInit.init();
    }

    /**
     * super is not called, so Back does not finish the splash screen here.
     */
    @Override
    public void onBackPressed() {

        AdHelper.handleBackPress();

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_acvtivity);
        // The shown-ad counter restarts at 0 on every splash launch.
        AdManager.showCount = 0;
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        analytics.logEvent("vpn_splashact", params);

        AdState.adVisible = true;

// Get the screen height
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Both this and ScreenInfo.height below receive the same heightPixels value.
        screenHeight = metrics.heightPixels;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        ScreenInfo.height = displayMetrics.heightPixels;


        MainActivity.isPurchased = Main_application.billingProcessor.j(Main_application.lifetimeProductId);
        final ImageView startOverlay = findViewById(R.id.startapp);

        // finish() comes first so the splash leaves the back stack. The auto_connect extra is
        // added only when the stored flag is true; a missing key reads as false.
        startOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                finish();

                MMKV vpnSettings = MMKV.mmkvWithID("vpn_settings");

                boolean isLockAuto = vpnSettings.a("allow_auto_connect", false);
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
        // If the screen is paused, the callback is removed and reposted with 2000 ms on resume.
        // The wait restarts at 2 s instead of continuing from where it stopped.
        handler.postDelayed(runnable, 6000);


        // Get remote config values
        d.e.d.c_2 firebaseApp = d.e.d.c_2.b();
        firebaseApp.a();
        remoteConfig = firebaseApp.d_5.a(l.class).c();

        i_2.b_2 configSettingsBuilder = new i_2.b_2();
        configSettingsBuilder.c = 0L;

        i_2 configSettings = new i_2(configSettingsBuilder, null);

        bq1.h(remoteConfig.b, new d.e.d.v.c_2(remoteConfig, configSettings));


        k fetchHandler = remoteConfig.f;
        // Falls back to the default interval when nothing is stored. Developer mode below forces
        // 0, so every fetch goes to the server.
        long fetchTimeSeconds = fetchHandler.h.a.getLong("minimum_fetch_interval_in_seconds",
                k.j);

        // Developer mode fetches without any cache expiration
        long cacheExpiredTime = fetchHandler.h.a.getBoolean("is_developer_mode_enabled", false)
                ? 0L : fetchTimeSeconds;


        d.e.b.b.g.i_2 fetchTask = fetchHandler.f.b().f(fetchHandler.c,
                fetchResult -> k.b(fetchHandler, cacheExpiredTime, fetchResult))
                .k(d.e.d.v.b_2.a);


        d.e.b.b.g.d_2<Void> onComplete = new d.e.b.b.g.d_2<Void>() {
            @Override
            public void a(d.e.b.b.g.i_2<Void> task) {
                // On failure only "firebasefailed" is logged, and every ID and counter keeps its
                // current value.
                if (task.j()) {
                    FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(SplashActivity.this);
                    Bundle params = new Bundle();
                    analytics.logEvent("firebasesuc", params);



                    // Activate the latest fetched config
                    e_2 updateHandler = remoteConfig.c;

                    // Get latest fetched config
                    f_2 fetchedConfig = updateHandler.c();
                    if (fetchedConfig != null) {
                        boolean updateCache;
                        f_2 cachedConfig = remoteConfig.d.c();
                        if (cachedConfig != null) {
                            // Activation happens only when the fetched content differs from the
                            // active one; with nothing active it always happens.
                            updateCache = !fetchedConfig.c.equals(cachedConfig.c);
                        } else {
                            updateCache = true;
                        }

                        // If cache update needed
                        if (updateCache) {
                            e_2 activeHandler = remoteConfig.d;
                            synchronized (activeHandler) {
                                activeHandler.c = bq1.Z(fetchedConfig);
                            }
                            activeHandler.g(fetchedConfig, false).c(remoteConfig.b, new d.e.d.v.a(remoteConfig));
                        }
                    }
                    // Set unconditionally on success, so the reads below run even when no fetched
                    // config was found.
                    remoteFetched = true;


                   if (remoteFetched) {
                       // "" + value turns null into "null", and parseBoolean gives true only for
                       // "true" in any case, so anything else means false.
                       homeScannerNative = Boolean.parseBoolean("" + remoteConfig.a("home_scanner_native"));
                       remoteConfig.a("home_scanner_native");
                       startScannerNative = Boolean.parseBoolean("" + remoteConfig.a("start_scanner_native"));
                       remoteConfig.a("start_scanner_native");

                       String googleapop = "" + remoteConfig.a("google_AppOpen_Ad");
                       // matches("") is true only for the empty string, so an empty remote value
                       // keeps the current ID.
                       if (!googleapop.matches("")) {
                           appOpenAdId = "" + remoteConfig.a("google_AppOpen_Ad");
                       }

                       String googleinter = "" + remoteConfig.a("google_intrestial");
                       if (!googleinter.matches("")) {
                           interstitialAdId = "" + remoteConfig.a("google_intrestial");
                       }


                       String googlenative = "" + remoteConfig.a("google_native");
                       if (!googlenative.matches("")) {
                           nativeAdId = "" + remoteConfig.a("google_native");
                       }

                       String googlestartnative = "" + remoteConfig.a("google_start_native");
                       if (!googlestartnative.matches("")) {
                           startNativeAdId = "" + remoteConfig.a("google_start_native");
                       }
                       String googlesmallnative = "" + remoteConfig.a("google_small_native");
                       if (!googlesmallnative.matches("")) {
                           smallNativeAdId = "" + remoteConfig.a("google_small_native");
                       }
                       String googlebanner = "" + remoteConfig.a("google_banner");
                       if (!googlebanner.matches("")) {
                           bannerAdId = "" + remoteConfig.a("google_banner");
                       }
                       String googlestartbanner = "" + remoteConfig.a("google_start_banner");
                       if (!googlestartbanner.matches("")) {
                           startBannerAdId = "" + remoteConfig.a("google_start_banner");
                       }

                       // These keys must hold plain integers. "3" parses, but "3.5" or "abc"
                       // throws NumberFormatException, and the keys after it in this block are
                       // then not applied.
                       String txt = "" + remoteConfig.a("ginter_gapbetweentwointer");
                       if (!txt.matches("")) {
                           AdManager.showAd = Integer.parseInt("" + txt);
                       }
                       String txt2 = "" + remoteConfig.a("ginter_max_inter_ads_show");
                       if (!txt2.matches("")) {
                           AdManager.loadAd = Integer.parseInt("" + txt2);
                       }

                       String txt3 = "" + remoteConfig.a("ginter_CountDownTimer");
                       if (!txt3.matches("")) {
                           AdManager.cooldownMillis = Integer.parseInt("" + txt3);
                       }


                       interV2Flag = "" + remoteConfig.a("firebase_inter_v2");
                       // This is an exact whole-string match: "Yes" or "yes " do not trigger it.
                       // The load at the end of onCreate has already run before this callback
                       // fires, so this is a second request.
                       if( interV2Flag.matches("yes"))
                       {
                           AdManager.loadAdForActivity(SplashActivity.this);
                       }


                   }

                }
                else {
                    FirebaseAnalytics failedAnalytics = FirebaseAnalytics.getInstance(SplashActivity.this);
                    Bundle failedParams = new Bundle();
                    failedAnalytics.logEvent("firebasefailed", failedParams);

                }
            }
        };

        // Register the completion listener on the main thread, bound to this activity's lifecycle
        e0 taskImpl = (e0) fetchTask;
        Executor mainExecutor = d.e.b.b.g.k.a;
        f0.a(mainExecutor);
        t completeListener = new t<>(mainExecutor, onComplete);
        // The listener is handed to the task with the main executor, so the callback above runs on
        // the UI thread.
        taskImpl.b.b(completeListener);
        d.e.b.b.b.h.i_2.h(this, "Activity must not be null");
        WeakReference<d.e.b.b.b.g.a.d_2> reference = d.e.b.b.b.g.a.d_2.g.get(this);
        d.e.b.b.b.g.a.d_2 lifecycleFragment;
        // The lifecycle fragment is reused from the weak map first, then looked up by tag, and
        // created only if absent or being removed. It is then stored back so later registrations
        // find it.
        if (reference == null || (lifecycleFragment = reference.get()) == null) {
            try {
                lifecycleFragment = (d.e.b.b.b.g.a.d_2) l().G("SupportLifecycleFragmentImpl");
            } catch (ClassCastException e) {
                throw new IllegalStateException("Fragment with tag SupportLifecycleFragmentImpl is not a SupportLifecycleFragmentImpl",
                        e);
            }
            if (lifecycleFragment == null || lifecycleFragment.isRemoving()) {
                lifecycleFragment = new d.e.b.b.b.g.a.d_2();
                n fragmentManager = l();
                u transaction = new c.m.d.a(fragmentManager);
                transaction.g(0, lifecycleFragment, "SupportLifecycleFragmentImpl", 1);
                transaction.d();
            }
            d.e.b.b.b.g.a.d_2.g.put(this, new WeakReference<>(lifecycleFragment));
        }
        e0.a stopCallback = lifecycleFragment.c("TaskOnStopCallback", e0.a.class);
        if (stopCallback == null) {
            stopCallback = new e0.a(lifecycleFragment);
        }
        synchronized (stopCallback.b) {
            // Held weakly, under the list's lock, so the stop callback can drop the listener
            // without keeping it alive.
            stopCallback.b.add(new WeakReference(completeListener));
        }
        taskImpl.p();



        AdManager.loadAdForActivity(SplashActivity.this);
    }





    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the pending navigation from firing while the screen is in the background.
        if (handler != null && runnable != null){
            wasPaused = true;
            handler.removeCallbacks(runnable);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set in both onStart and onResume, so it is true whenever this screen is visible.
        Main_application.isInitialized = true;
        if (wasPaused) {
            if (handler != null && runnable != null) {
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
