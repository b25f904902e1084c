/*
 * Mobile Ads initialization listener that keeps no reference to the fragment passed in and does
 * nothing when initialization completes.
 */
package app.server;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AdsInitListener implements OnInitializationCompleteListener {
    public AdsInitListener(BaseServerFragment baseServerFragment) {

    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {

    }
}
