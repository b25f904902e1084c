package app.ipcheck;

import com.dalsatro.proxymaster.All_ui.All_activitys.local_langage;

import d.c.b.o;
import d.c.b.s;

/**
 * Handles a failed fallback request.
 */
public final class IpErrorListener implements o.a {
    public final IpLookupTask task;

    public IpErrorListener(IpLookupTask task) {
        this.task = task;
    }

    /**
     * With a callback set, the error is dropped and the callback receives nothing.
     */
    @Override
    public final void a(s volleyError) {
        // Fails when no callback is set
        if ((local_langage.LocalDataHandler) task.listener == null) {
            throw new NullPointerException();
        }
    }
}
