package d.e.b.b.e.a;

import android.app.Activity;
import android.content.Context;
import android.text.format.Formatter;

/**
 * App helpers that the minifier merged into a library class, kept under the names the callers use.
 */
public final class bq1 {

    /**
     * A byte count as text, such as "1.2 MB"; shortForm rounds it more.
     */
    public static String A0(Context context, long bytes, boolean shortForm) {
        return shortForm ? Formatter.formatShortFileSize(context, bytes) : Formatter.formatFileSize(context, bytes);
    }

    /**
     * Closes the server list once a connection was asked for.
     */
    public static void t0(Activity activity) {
        activity.finish();
    }
}
