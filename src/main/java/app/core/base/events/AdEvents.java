/*
 * Static registry of ad event listeners, which are added by register and removed by unregister.
 */
package app.core.base.events;

import app.core.base.listener.AdEventListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registry of ad event listeners.
 */
public final class AdEvents {

    /**
     * Copy-on-write lets code iterate the list while listeners are added or removed, without a
     * ConcurrentModificationException.
     */
    public static final List<AdEventListener> listeners = new CopyOnWriteArrayList<>();

    public static void register(AdEventListener listener) {
        listeners.add(listener);
    }

    public static void unregister(AdEventListener listener) {
        listeners.remove(listener);
    }
}
