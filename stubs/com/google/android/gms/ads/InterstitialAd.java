// Stand-in for the Google Mobile Ads SDK (ad service not served here).
// A full-screen ad: a load is answered as AdRequest.answer says; show() displays a full-screen
// "Ad" dialog on the activity, even one that has finished (the service opens the ad as a screen
// of its own), reports opened, and reports closed when the dialog is dismissed.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public class InterstitialAd {
    private final Context context;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.answer(context, () -> {
            loaded = true;
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        }, error -> {
            loaded = false;
            AdRequest.fail(adListener, error);
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded || !(context instanceof Activity)) {
            return;
        }
        loaded = false;
        showFullScreen((Activity) context, () -> {
            if (adListener != null) {
                adListener.onAdClosed();
            }
        });
        if (adListener != null) {
            adListener.onAdOpened();
        }
    }

    public static void showFullScreen(Activity activity, Runnable onDismiss) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView text = new TextView(activity);
        text.setText("Ad");
        dialog.setContentView(text);
        dialog.setOnDismissListener(d -> onDismiss.run());
        dialog.show();
    }
}
