package app.ipcheck;

import app.network.VolleyProvider;
import d.c.b.o;
import d.c.b.s;

/**
 * Sends the fallback request when the geo IP lookup fails.
 */
public final class IpFallbackErrorListener implements o.a {
    public final IpLookupTask task;
    public final d.c.b.u.h_2 request;

    public IpFallbackErrorListener(IpLookupTask task, d.c.b.u.h_2 request) {
        this.task = task;
        this.request = request;
    }

    /**
     * Any error on the geo lookup queues the prepared fallback request. The error itself is not
     * inspected.
     */
    @Override
    public final void a(s volleyError) {
        VolleyProvider.getInstance(task.holder.context).add(request);
    }
}
