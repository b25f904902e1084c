package app.core.base;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loaded native ads kept by ad unit id.
 */
public final class NativeAdCache {

    public static final HashMap<String, ArrayList<UnifiedNativeAd>> pool = new HashMap<>();
}
