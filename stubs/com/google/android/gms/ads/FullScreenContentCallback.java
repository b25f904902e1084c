// Stand-in for the Google Mobile Ads SDK (ad service not served here).
// Callbacks for a full-screen ad being shown and dismissed; no-ops by default.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
