/*
 * Ad listener whose constructor and load-failure callback both do nothing.
 */
package app.server;

import com.google.android.gms.ads.AdListener;

public class AdFailedListener extends AdListener {
    public AdFailedListener(BaseServerFragment baseServerFragment) {

    }

    @Override
    public void onAdFailedToLoad(int i) {

    }
}
