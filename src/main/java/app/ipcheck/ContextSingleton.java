package app.ipcheck;

import android.content.Context;

/**
 * Shared holder for a Context. instance is volatile, so threads see its latest assignment.
 */
public final class ContextSingleton {
    public static final Companion Companion = new Companion();
    public static volatile ContextSingleton instance;

    public final Context context;

    private ContextSingleton(Context context) {
        this.context = context;
    }

    /**
     * The second argument is unused, as in the callers' (Context, null) form.
     */
    public ContextSingleton(Context context, Object unused) {
        this(context);
    }

    public static final class Companion {
        private Companion() {}
    }
}
