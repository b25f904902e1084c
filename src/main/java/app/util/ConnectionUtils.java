package app.util;

import android.app.Activity;
import android.content.Context;
import android.text.format.Formatter;

/**
 * Helpers of the connection screens: traffic as text, and leaving the server list.
 */
public final class ConnectionUtils {

    /**
     * A byte count as text, such as "1.2 MB"; shortForm rounds it more.
     */
    public static String formatBytes(Context context, long bytes, boolean shortForm) {
        return shortForm ? Formatter.formatShortFileSize(context, bytes) : Formatter.formatFileSize(context, bytes);
    }

    /**
     * Closes the server list once a connection was asked for.
     */
    public static void closeServerList(Activity activity) {
        activity.finish();
    }
}
