/*
 * Holds a local_langage activity; only onAdFailedToLoad is overridden, so every other AdListener
 * callback keeps the base class behavior.
 */
package app.ui.handlers;

import com.google.android.gms.ads.AdListener;
import com.dalsatro.proxymaster.All_ui.All_activitys.local_langage;

/**
 * Ad listener that ignores load failures.
 */
public class LocalsAdListener extends AdListener {
    public final local_langage activity;

    public LocalsAdListener(local_langage activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int i) {}
}
