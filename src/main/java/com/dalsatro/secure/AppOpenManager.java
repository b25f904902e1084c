/*
 * Tracks started activities through the application's lifecycle callbacks to tell when the app
 * returns from the background, then loads an app-open ad and shows it on the activity that
 * started. The constructor stores itself in instance and registers with the application.
 * onActivityStopped sets wasInBackground when the last tracked activity stops, and the next start
 * that brings the set to size one consumes that flag. A cold start shows no ad, because
 * wasInBackground begins false.
 */
package com.dalsatro.secure;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dalsatro.proxymaster.All_ui.All_activitys.MainActivity;
import com.dalsatro.proxymaster.All_ui.All_activitys.SplashActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.HashSet;
import java.util.Set;

/**
 * Shows an app-open ad when the app comes back to the foreground, never to users who purchased.
 * The constructor registers the one instance.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {

    public static AppOpenManager instance;

    /**
     * The started activities this manager saw start; the app is in the background when none is left.
     */
    public final Set<Activity> started = new HashSet<>();
    public boolean wasInBackground;

    public AppOpenManager(Application application) {
        instance = this;
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started.add(activity);
        // Example: home stops, leaving the set empty and setting the flag; home starts again, the
        // size is 1, and an ad loads. Moving between two screens keeps the set non-empty, so no ad
        // loads. The flag is cleared only when loading begins, so a purchased user's return leaves
        // it set.
        if (started.size() == 1 && wasInBackground && !MainActivity.isPurchased) {
            wasInBackground = false;
            AppOpenAd.load(activity, SplashActivity.appOpenAdId, new AdRequest.Builder().build(),
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            // The load finishes later, and the activity may have begun finishing
                            // by then; in that case the ad is dropped.
                            if (!activity.isFinishing()) {
                                ad.show(activity);
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError error) {
                        }
                    });
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // remove returns false for an activity never seen starting, so such a stop can't mark the
        // app as backgrounded.
        if (started.remove(activity) && started.isEmpty()) {
            wasInBackground = true;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
