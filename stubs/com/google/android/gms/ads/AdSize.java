// Stand-in for the Google Mobile Ads SDK (ad service not served here).
// Named banner sizes (markers only).
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
