package app.ipcheck;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * The fallback IP info request. The task and url come first, as the lookup captures them.
 */
public final class IpInfoRequest extends StringRequest {

    public IpInfoRequest(IpLookupTask task, String url, int method, String requestUrl,
                         Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, requestUrl, listener, errorListener);
    }
}
