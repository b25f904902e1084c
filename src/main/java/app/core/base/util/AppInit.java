package app.core.base.util;

import app.ads.AdManager;

/**
 * Runs when a splash screen is created: a new launch starts the interstitial pacing afresh.
 */
public final class AppInit {

    public static void init() {
        AdManager.adOpened = false;
        AdManager.tapCount = 0;
    }
}
