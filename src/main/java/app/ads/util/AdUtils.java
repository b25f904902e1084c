package app.ads.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalsatro.proxymaster.All_ui.All_activitys.MainActivity;
import com.dalsatro.proxymaster.All_ui.All_activitys.SplashActivity;
import com.dalsatro.proxymaster.All_ui.All_activitys.purchase_act;

/**
 * Whether ads may load, and the screens that never get one.
 */
public final class AdUtils {

    /**
     * Ads load only for users who have not purchased, while a network is connected.
     */
    public static boolean canLoadAds(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return !MainActivity.isPurchased && network != null && network.isConnected();
    }

    /**
     * The splash and premium screens get no ad of their own.
     */
    public static boolean isExcluded(Activity activity) {
        return activity instanceof SplashActivity || activity instanceof purchase_act;
    }
}
