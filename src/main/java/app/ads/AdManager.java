/*
 * Keeps interstitial ads in static state shared by every caller. loadAd builds and requests a new
 * interstitial unless the purchase flag is set or the show limit is reached, and its listener
 * updates the shared flags. Until the first ad opens, showAd shows a loaded ad at once; after that
 * it also needs enough taps, no running cooldown and the limit not yet reached. Closing an ad
 * starts an AdCooldownTimer, and opening one counts it and loads the next. When no ad is loaded,
 * showAd reloads only if the last load failed and a network is connected.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dalsatro.proxymaster.All_ui.All_activitys.MainActivity;
import com.dalsatro.proxymaster.All_ui.All_activitys.SplashActivity;

public class AdManager {

    /**
     * Cap on opened ads; showCount grows by one per opened ad, so the == checks stop loading and
     * showing once it is reached.
     */
    public static int maxShowCount = 4;

    public static int tapsBetweenAds = 2;

    /**
     * Passed to AdCooldownTimer when an ad closes; 25000 ms with 1000 ms ticks means 25 seconds
     * without a tap-triggered show.
     */
    public static int cooldownMillis = 25000;

    public static int showCount = 0;

    public static int tapCount = 0;

    public static boolean cooldownActive = false;

    /**
     * Set by the first opened ad and never cleared here; from then on showAd counts taps instead
     * of showing at once.
     */
    public static boolean adOpened = false;

    public static InterstitialAd interstitialAd;

    /**
     * showAd requests a new ad only while this is true, so a load still pending is not repeated.
     */
    public static boolean adFailed = false;

    public static void loadAd(final Activity activity) {
        // No new ad is requested once showCount reaches maxShowCount (4 by default). This also ends
        // the reload chain started in onAdOpened.
        if(showCount == maxShowCount) return;
        if (!MainActivity.isPurchased) {
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId(SplashActivity.interstitialAdId);
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new AdListener(){
                @Override
                public void onAdClosed() {
                    AdState.adVisible = false;
                    cooldownActive = true;
                    new AdCooldownTimer(cooldownMillis, 1000).start();
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    adFailed = true;
                }

                @Override
                public void onAdLoaded() {
                    adFailed = false;
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdOpened() {
                    AdState.adVisible = true;
                    adOpened = true;
                    showCount += 1;
                    // Preloads the next ad while this one is visible so it can be ready after the
                    // cooldown; the showCount check in loadAd ends this chain.
                    AdManager.loadAd(activity);
                }
            });
        }
    }

    public static void showAd(Activity activity){
        if(activity == null) return;
        if(!adOpened){
            if(interstitialAd != null && interstitialAd.isLoaded()){
                interstitialAd.show();
            }else {
                if(isNetworkAvailable(activity)){
                    if(adFailed){
                        loadAd(activity);
                    }
                }
            }

        }else{
            tapCount+=1;
            if(interstitialAd != null && interstitialAd.isLoaded()) {
                // With tapsBetweenAds = 2, the third tap since the last show triggers an ad.
                // tapCount resets only when an ad is shown, and taps during the cooldown still
                // count, so the first tap after it ends may show one.
                if((!cooldownActive && tapCount > tapsBetweenAds && showCount != maxShowCount)){
                    tapCount = 0;
                    interstitialAd.show();
                }
            }else if(isNetworkAvailable(activity)){
                if(adFailed){
                    loadAd(activity);
                }
            }
        }
    }


    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
