package app.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.dalsatro.secure.start_screen;

/**
 * Ad listener bound to a start_screen. It acts on neither failure nor success.
 */
public class StartAdErrorListener extends AdListener {

    public final start_screen activity;

    public StartAdErrorListener(start_screen activity){
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
    }

    @Override
    public void onAdLoaded() {
    }
}
