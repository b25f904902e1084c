package app.core.base.data;

import android.content.Context;

/**
 * Shared ad repository, created once under the Companion lock.
 */
public final class AdRepository {

    public static final Companion Companion = new Companion();
    public static volatile AdRepository instance;

    public final Context context;

    /**
     * The second argument is unused, as in the callers' (Context, null) form.
     */
    public AdRepository(Context context, Object unused) {
        this.context = context;
    }

    public static final class Companion {
        private Companion() {
        }
    }

    public enum AdType { LOCALAD }

    public static final class AdInfo {
    }
}
