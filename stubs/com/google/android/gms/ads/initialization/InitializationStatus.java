// Stand-in for the Google Mobile Ads SDK (ad service not served here).
// Marker for the result of initialization.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
