package app.ipcheck;

import android.content.Context;

/**
 * Shared holder for a Context. instance is volatile, so threads see its latest assignment.
 */
public final class ContextSingleton {
    public static final Sentinel sentinel = new Sentinel();
    public static volatile ContextSingleton instance;

    public final Context context;

    private ContextSingleton(Context context) {
        this.context = context;
    }

    public static final class Sentinel {
        private Sentinel() {}
    }
}
