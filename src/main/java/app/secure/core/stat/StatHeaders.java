package app.secure.core.stat;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Request headers of the statistics upload; the package name is added when a context is at hand.
 */
public final class StatHeaders {

    public static Map<String, Object> buildHeaders(Context context) {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=utf-8");
        if (context != null) {
            headers.put("X-Package", context.getPackageName());
        }
        return headers;
    }
}
