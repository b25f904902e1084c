package app.ads.util;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import app.ads.AdManager;
import app.core.base.NativeAdCache;

import java.util.List;

/**
 * Owns the ads held in memory.
 */
public final class AdsController {

    private static final AdsController INSTANCE = new AdsController();

    public static AdsController getInstance() {
        return INSTANCE;
    }

    /**
     * Destroys the cached native ads and drops the interstitial.
     */
    public void release() {
        for (List<UnifiedNativeAd> ads : NativeAdCache.pool.values()) {
            for (UnifiedNativeAd ad : ads) {
                ad.destroy();
            }
        }
        NativeAdCache.pool.clear();
        AdManager.interstitialAd = null;
    }
}
