package d.e.b.b.b.h;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import app.vpn.core.ads.AppPrefs;

/**
 * App helpers that the minifier merged into a library class, kept under the names the callers use.
 */
public final class i_2 {

    /**
     * Whether the summary screens show traffic: the last session counted some.
     */
    public static boolean C(Context context) {
        return AppPrefs.downloadBytes > 0 || AppPrefs.uploadBytes > 0;
    }

    /**
     * Dismisses the dialog if it is showing; a null dialog is ignored.
     */
    public static void n(Activity activity, Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Shows the dialog while the activity is alive.
     */
    public static void o(Activity activity, Dialog dialog) {
        if (dialog != null && r(activity)) {
            dialog.show();
        }
    }

    /**
     * Whether the activity may show something now: it is neither finishing nor destroyed.
     */
    public static boolean r(Activity activity) {
        return !activity.isFinishing() && !activity.isDestroyed();
    }
}
