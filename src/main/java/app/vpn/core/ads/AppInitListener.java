package app.vpn.core.ads;

import com.dalsatro.secure.activity.ProxyAppListActivity;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Given to MobileAds.initialize by the app list screen; the ad request does not wait for it.
 */
public class AppInitListener implements OnInitializationCompleteListener {

    public AppInitListener(ProxyAppListActivity activity) {
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
