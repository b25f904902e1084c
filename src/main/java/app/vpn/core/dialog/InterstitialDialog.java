/*
 * Shows a dialog that can't be cancelled. Two seconds after show, it closes the dialog if it is
 * still open and asks AdManager to show an interstitial on the same activity.
 */
package app.vpn.core.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import com.dalsatro.proxymaster.R;

import app.ads.AdManager;

/**
 * The ads dialog: shown for 2 s, then closed, and an interstitial is asked for.
 */
public class InterstitialDialog extends Dialog {

    public final Activity activity;

    public InterstitialDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        setContentView(R.layout.ads_dialog_layout);
        setCancelable(false);
    }

    @Override
    public void show() {
        super.show();
        // The ad is asked for even when the dialog was already dismissed.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (isShowing()) {
                dismiss();
            }
            AdManager.showAd(activity);
        }, 2000);
    }
}
