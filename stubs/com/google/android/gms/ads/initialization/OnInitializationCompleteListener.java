// Stand-in for the Google Mobile Ads SDK (ad service not served here).
// Callback invoked when initialization completes.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
