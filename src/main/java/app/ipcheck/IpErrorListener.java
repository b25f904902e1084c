/*
 * Error listener for the fallback request that IpLookupTask builds; on failure it reports nothing
 * to the task's callback.
 */
package app.ipcheck;

import com.dalsatro.proxymaster.All_ui.All_activitys.local_langage;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Handles a failed fallback request.
 */
public final class IpErrorListener implements Response.ErrorListener {
    public final IpLookupTask task;

    public IpErrorListener(IpLookupTask task) {
        this.task = task;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // Fails when no callback is set
        if ((local_langage.LocalDataHandler) task.listener == null) {
            throw new NullPointerException();
        }
    }
}
