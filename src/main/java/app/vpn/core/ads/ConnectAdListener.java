package app.vpn.core.ads;

import com.dalsatro.secure.activity.ConnectDetailActivity;
import com.google.android.gms.ads.AdListener;

/**
 * The connect summary's banner listener: a failed load leaves the layout as it is.
 */
public class ConnectAdListener extends AdListener {

    public ConnectAdListener(ConnectDetailActivity activity) {
    }
}
