package app.vpn.core.ads;

import com.dalsatro.secure.activity.ProxyAppListActivity;
import com.google.android.gms.ads.AdListener;

/**
 * The app list screen's native ad listener: a failed load leaves the layout as it is.
 */
public class AdLoadFailListener extends AdListener {

    public AdLoadFailListener(ProxyAppListActivity activity) {
    }
}
