package app.ipcheck;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * The geo IP lookup. The task, url and fallback come first, as the lookup captures them; its error
 * listener is what sends the fallback.
 */
public final class GeoIpRequest extends StringRequest {

    public GeoIpRequest(IpLookupTask task, String url, IpInfoRequest fallback, int method, String requestUrl,
                        Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, requestUrl, listener, errorListener);
    }
}
