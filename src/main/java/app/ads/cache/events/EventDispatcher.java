/*
 * Queues ad events on one background thread, where each is logged at debug level in the order it
 * was posted. Posts made after shutdown are dropped.
 */
package app.ads.cache.events;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Hands ad events over on its own thread, in order, until shut down.
 */
public final class EventDispatcher {

    private static final EventDispatcher INSTANCE = new EventDispatcher();

    /**
     * A single worker keeps the posts in the order they arrived.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        if (!executor.isShutdown()) {
            executor.execute(() -> Log.d("EventDispatcher", String.valueOf(event)));
        }
    }

    public void shutdown() {
        executor.shutdown();
    }
}
