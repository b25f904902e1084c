/*
 * Ad listener holding a start_screen; its failure callback, taking an integer error code, does
 * nothing.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;
import com.dalsatro.secure.start_screen;

public class StartAdListener extends AdListener {

    public final start_screen activity;
    
    public StartAdListener(start_screen activity){
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int error) {
    }

}
