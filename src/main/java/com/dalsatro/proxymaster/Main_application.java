/*
 * Application object that sets up the process before any activity runs. In onCreate it starts MMKV
 * storage and applies dark mode from it, loads VPN state, and builds the billing object. It then
 * stores the lifetime purchase result, installs a crash filter, configures the image loader and
 * registers for activity callbacks. A main-thread message delayed 1000 ms later hands
 * threadPriorityTask to TaskScheduler. Static fields (instance, billingProcessor,
 * lifetimeProductId) are shared with MainActivity, and each activity start triggers
 * showAdForActivity and bumps activityStartCount.
 */
package com.dalsatro.proxymaster;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.anjlab.android.iab.v3.TransactionDetails;
import com.bumptech.glide.request.target.ViewTarget;
import com.tencent.mmkv.MMKV;
import com.dalsatro.proxymaster.All_ui.All_activitys.MainActivity;
import com.dalsatro.secure.app.BaseApp;

import d.d.a.a.a.c_2;
import app.util.UiUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import remote.config.AdRemoteConfig;
import app.vpn.service.TaskScheduler;
import app.vpn.core.helper.AppCache;
import app.ads.cache.events.AdCountEvent;
import app.ads.cache.events.AdLoadEvent;
import app.ads.cache.events.EventDispatcher;
import app.ads.util.AdUtils;
import app.ads.util.AdsController;
import app.vpn.VpnState;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class Main_application extends Application implements Application.ActivityLifecycleCallbacks {
    // Ignores the Play services "Results have already been set" crash, forwards everything else
    public static Thread.UncaughtExceptionHandler defaultExceptionHandler = new Thread.UncaughtExceptionHandler() {
        // BaseApp.previousHandler is filled in onCreate just before this handler is installed. A
        // throwable with no stack frames leaves str null, so it is always forwarded.
        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            String str = null;
            if (ex != null && ex.getStackTrace() != null && ex.getStackTrace().length > 0) {
                str = ex.getStackTrace()[0].toString();
            }
            if (TextUtils.isEmpty(str) || !str.contains("com.google.android.gms")
                    || ex.getMessage() == null || !ex.getMessage().contains("Results have already been set")) {
                Thread.UncaughtExceptionHandler handler = BaseApp.previousHandler;
                if (handler != null) {
                    handler.uncaughtException(thread, ex);
                }
            }
        }
    };
    /**
     * Assigned in onCreate; MainActivity creates AppOpenManager only when this is non-null.
     */
    public static Main_application instance;
    public static boolean isInitialized;

    /**
     * Set true only by the billing callback c() below and never reset here.
     */
    public static boolean purchaseCompleted;
    /**
     * Opened with mode 0 (MODE_PRIVATE) from the file "PURCHASE"; onCreate writes the key
     * "ispurchase" into it.
     */
    public static SharedPreferences purchasePrefs;
    public static c_2 billingProcessor;
    public static Main_application currentApp = null;

    /**
     * Taken once, when the class loads, from the default locale, so later locale changes are not
     * seen.
     */
    public static String countryCode = Locale.getDefault().getCountry();

    public static String lifetimeProductId = "lifetime";

    /**
     * Posts only when all of these hold: VPN state exists and is enabled, state is 0, and an ad
     * item exists with a negative count. For example, count -1 with state 0 posts an AdCountEvent
     * with the item's key, while count 0 posts nothing.
     */
    public void postAdCountEvent() {
        VpnState vpnState = VpnState.getInstance();
        if (vpnState == null || !vpnState.isEnabled()) {
            return;
        }
        int state = vpnState.getState();
        if (state == 0 && vpnState.getAdConfig() != null && vpnState.getAdConfig().adItem != null && vpnState.getAdConfig().adItem.getCount() < 0) {
            EventDispatcher.getInstance().post(new AdCountEvent(vpnState.getAdConfig().adItem.getKey()));
        }

    }

    /**
     * Needs an enabled VPN state and AdUtils.canLoadAds(context) to be true before an AdLoadEvent
     * is posted.
     */
    public void postAdLoadEvent(Context context) {
        VpnState vpnState = VpnState.getInstance();
        if (vpnState != null && vpnState.isEnabled()) {
            if (!AdUtils.canLoadAds(context)) return;
            EventDispatcher.getInstance().post(new AdLoadEvent(context));
        }
    }

    /**
     * Built with the no-argument Handler, so it binds to the looper of the thread constructing the
     * application. Message 16 first clears every pending callback and message on this handler,
     * then schedules threadPriorityTask.
     */
    public Handler delayedHandler = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 16) {
                delayedHandler.removeCallbacksAndMessages(null);
                TaskScheduler.getInstance(Main_application.this).schedule(threadPriorityTask);
            }
        }
    };


    /**
     * Number of activities started but not yet stopped; reset to 0 in onCreate.
     */
    public int activityStartCount;

    public Main_application() {
        new Handler() {
            public void handleMessage(Message message) {

                Object obj = message.obj;
                // Only messages carrying an Activity are handled, and activities that are already
                // finishing are skipped.
                if (obj != null && (obj instanceof Activity)) {
                    final Activity activity = (Activity) obj;

                    if (activity.isFinishing()) {
                        return;
                    }

                    // what 0 posts the ad count event and what 1 the ad load event for the app
                    // context. Anything thrown is printed and swallowed, so the handler keeps
                    // running.
                    try {
                        int what = message.what;
                        if (what == 0) {
                            postAdCountEvent();
                        } else if (what == 1) {
                            postAdLoadEvent(activity.getApplicationContext());
                        } else if (what == 2) {
                            AdRemoteConfig remoteConfig = AdRemoteConfig.getInstance();
                            if (remoteConfig == null) {
                                throw null;
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    /**
     * If building the memory-plus-disk options throws, memory-only options are used instead. The
     * chosen options become the loader's defaults.
     */
    public final void initImageLoader() {
        DisplayImageOptions displayOptions;
        try {
            DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
            optionsBuilder.cacheInMemory(true);
            optionsBuilder.cacheOnDisk(true);
            displayOptions = optionsBuilder.build();
        } catch (Exception e) {
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.cacheInMemory(true);
            displayOptions = builder.build();
        }
        ImageLoader imageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(this);
        // 10485760 bytes = 10 × 1024 × 1024, a 10 MiB memory cache.
        configBuilder.memoryCacheSize(10485760);
        configBuilder.defaultDisplayImageOptions(displayOptions);
        imageLoader.init(configBuilder.build());
    }

    /**
     * Needs MMKV.initialize to have run first; onCreate calls that just before this.
     */
    public final void applyDarkMode() {
        // Only a stored MODE_NIGHT_YES gives it; any other value, including the default
        // MODE_NIGHT_NO when the key is missing, gives MODE_NIGHT_NO.
        AppCompatDelegate.setDefaultNightMode(MMKV.mmkvWithID("vpn_settings")
                .decodeInt("dark_mode", AppCompatDelegate.MODE_NIGHT_NO) == AppCompatDelegate.MODE_NIGHT_YES
                ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }

    /**
     * Assigned near the end of onCreate and read when message 16 arrives.
     */
    public Runnable threadPriorityTask;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can
            // load; any exception is ignored.
            MultiDex.install(this);
        } catch (Exception unused) {
        }
    }

    /**
     * Called on every activity start. Excluded activities return at once. startTimeMillis is set
     * only while it is still 0 (onCreate resets it), so it keeps the time of the first qualifying
     * start. The full ad config is read only for an active activity with the VPN state enabled.
     */
    public final void showAdForActivity(Activity activity) {

        if (!AdUtils.isExcluded(activity)) {
            if (startTimeMillis <= 0) {
                startTimeMillis = System.currentTimeMillis();
            }
            try {
                UiUtils.dismissDialog(activity, null);
            } catch (Exception unused) {
            }

            boolean canShow = UiUtils.isActive(activity);
            if (canShow) {
                AdRemoteConfig.getInstance();
                boolean vpnEnabled = VpnState.getInstance() != null && VpnState.getInstance().isEnabled();
                if (vpnEnabled) {
                    readFullAdConfig();
                }

            }
        }

    }

    // Cấu hình full ad
    public final void readFullAdConfig() {
        // A null config or a missing "full_ad" object ends the method. optInt gives 60 when
        // "back_switch_time" is absent or not a number.
        AdRemoteConfig remoteConfig = AdRemoteConfig.getInstance();
        JSONObject config = remoteConfig.getConfig();
        JSONObject optJSONObject = config == null ? null : config.optJSONObject("full_ad");
        if (optJSONObject != null) {
            int backSwitchTime = optJSONObject.optInt("back_switch_time", 60);
        }

    }

    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    public void onActivityDestroyed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {

    }

    public void onActivityResumed(Activity activity) {

    }

    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    /**
     * The ad check runs before the increment, so during that call the count does not yet include
     * this activity.
     */
    public void onActivityStarted(Activity activity) {
        showAdForActivity(activity);
        this.activityStartCount++;
    }

    public void onActivityStopped(Activity activity) {

        this.activityStartCount--;
    }

    public long startTimeMillis;

    /**
     * Order matters: MMKV must be initialized before applyDarkMode reads it, and billingProcessor
     * must exist before j() is called on it.
     */
    public void onCreate() {

        super.onCreate();
        MMKV.initialize(this);
        instance = this;
        applyDarkMode();
        purchasePrefs = getSharedPreferences("PURCHASE", 0);
        currentApp = this;
        startTimeMillis = 0;
        VpnState.init(this).load();
        Context baseContext = getApplicationContext();
        boolean billingAvailable = c_2.i(this);
        if (!billingAvailable) {
            Toast.makeText(this, "In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16", Toast.LENGTH_LONG).show();
        }


        String licenseAd = "YOUR_PLAY_LICENSE_KEY";
        billingProcessor = new c_2(this, licenseAd, lifetimeProductId, new c_2.c_3() {
            @Override
            public void a() {
                List<String> consumables = new ArrayList<>(billingProcessor.e.b.keySet());
                List<String> subscriptionFullIds = new ArrayList<>(billingProcessor.f.b.keySet());
            }

            @Override
            public void b(int i, Throwable th) {
            }


            @Override
            public void d(String str, TransactionDetails details) {
            }

            @Override
            public void c() {
                // The only place purchaseCompleted turns true.
                purchaseCompleted = true;
            }
        });

        // Computed here before MainActivity exists. commit() writes "ispurchase" synchronously on
        // the main thread.
        MainActivity.isPurchased = billingProcessor.j(lifetimeProductId);

        SharedPreferences.Editor editor = purchasePrefs.edit();
        editor.putBoolean("ispurchase", MainActivity.isPurchased);
        editor.commit();

        // The old handler must be saved before it is replaced. Swapping these two lines would make
        // the filter forward to itself.
        BaseApp.previousHandler = Thread.getDefaultUncaughtExceptionHandler();

        Thread.setDefaultUncaughtExceptionHandler(defaultExceptionHandler);

        this.activityStartCount = 0;
        initImageLoader();
        registerActivityLifecycleCallbacks(this);
        ViewTarget.setTagId(R.drawable.main_button_data);
        // threadPriorityTask is assigned later in this method. That is fine because the message is
        // handled on the main looper only after onCreate returns.
        this.delayedHandler.sendEmptyMessageDelayed(16, 1000L);
        try {
            // Notification channels exist from API 26 on; any failure creating this
            // minimum-importance silent channel is ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel("COM.FASTVPN.TOOLS.HHTEC", "Fast VPN", NotificationManager.IMPORTANCE_MIN);
                notificationChannel.enableLights(false);
                notificationChannel.setShowBadge(false);
                // When a channel with this id already exists, its importance stays as it is.
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                notificationChannel.setSound(null, null);
                getSystemService(NotificationManager.class).createNotificationChannel(notificationChannel);
            }
        } catch (Exception unused) {
        }

        this.threadPriorityTask = new Runnable() {
            @Override
            public void run() {
                // Process.setThreadPriority(int) changes the priority of the calling thread.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            }
        };

    }


    /**
     * Android calls onTerminate only in emulated process environments, not on production devices.
     * Callbacks are unregistered before the caches, the ads controller and the dispatcher are torn
     * down.
     */
    public void onTerminate() {
        unregisterActivityLifecycleCallbacks(this);
        AppCache.getInstance().clear();
        AdsController.getInstance().release();
        EventDispatcher.getInstance().shutdown();
        super.onTerminate();
    }

}
