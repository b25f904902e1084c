// Stand-in for the Google Mobile Ads SDK (ad service not served here).
// Base type for native ads; holds the Image type.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
