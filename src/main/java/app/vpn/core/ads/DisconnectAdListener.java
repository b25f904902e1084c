package app.vpn.core.ads;

import com.dalsatro.secure.activity.DisconnectDetailActivity;
import com.google.android.gms.ads.AdListener;

/**
 * The disconnect summary's native ad listener: a failed load leaves the layout as it is.
 */
public class DisconnectAdListener extends AdListener {

    public DisconnectAdListener(DisconnectDetailActivity activity) {
    }
}
