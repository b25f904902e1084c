package app.ads.cache.events;

import android.content.Context;

/**
 * Ads may be loaded with this context.
 */
public class AdLoadEvent {

    public final Context context;

    public AdLoadEvent(Context context) {
        this.context = context;
    }

    @Override
    public String toString() {
        return "AdLoadEvent{context=" + context + "}";
    }
}
