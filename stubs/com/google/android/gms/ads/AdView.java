// Stand-in for the Google Mobile Ads SDK (ad service not served here).
// A banner view: a load is answered as AdRequest.answer says; a filled one adds a plain "Ad"
// TextView and reports onAdLoaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.answer(getContext(), () -> {
            removeAllViews();
            TextView text = new TextView(getContext());
            text.setText("Ad");
            addView(text);
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        }, error -> AdRequest.fail(adListener, error));
    }
}
