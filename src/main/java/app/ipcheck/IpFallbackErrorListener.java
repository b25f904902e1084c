/*
 * Error listener on the geo IP request: when that lookup fails, it queues the prepared fallback
 * request, so the second server is asked only after the first fails.
 */
package app.ipcheck;

import app.network.VolleyProvider;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Sends the fallback request when the geo IP lookup fails.
 */
public final class IpFallbackErrorListener implements Response.ErrorListener {
    public final IpLookupTask task;
    public final com.android.volley.toolbox.StringRequest request;

    public IpFallbackErrorListener(IpLookupTask task, com.android.volley.toolbox.StringRequest request) {
        this.task = task;
        this.request = request;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // The queue is the one VolleyProvider returns for the holder's context, as used for the
        // first request.
        VolleyProvider.getInstance(task.holder.context).add(request);
    }
}
