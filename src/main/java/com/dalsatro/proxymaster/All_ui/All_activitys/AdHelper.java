package com.dalsatro.proxymaster.All_ui.All_activitys;

/**
 * Back handling of the splash and location screens, which call it in place of
 * super.onBackPressed(): the screen stays open.
 */
final class AdHelper {

    static void handleBackPress() {
    }
}
