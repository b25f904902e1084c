package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import app.vpn.core.ads.AppPrefs;

/**
 * Helpers of the screens: dialogs, whether an activity may show something, and the session traffic.
 */
public final class UiUtils {

    /**
     * Whether the summary screens show traffic: the last session counted some.
     */
    public static boolean hasTraffic(Context context) {
        return AppPrefs.downloadBytes > 0 || AppPrefs.uploadBytes > 0;
    }

    /**
     * Dismisses the dialog if it is showing; a null dialog is ignored.
     */
    public static void dismissDialog(Activity activity, Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Shows the dialog while the activity is alive.
     */
    public static void showDialog(Activity activity, Dialog dialog) {
        if (dialog != null && isActive(activity)) {
            dialog.show();
        }
    }

    /**
     * Whether the activity may show something now: it is neither finishing nor destroyed.
     */
    public static boolean isActive(Activity activity) {
        return !activity.isFinishing() && !activity.isDestroyed();
    }
}
