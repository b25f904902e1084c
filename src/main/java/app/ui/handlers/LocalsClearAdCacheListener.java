/*
 * Stateless click listener, shared as one static instance, that calls local_langage.clearAdCache()
 * on each click, whatever view was tapped.
 */
package app.ui.handlers;

import android.view.View;

import com.dalsatro.proxymaster.All_ui.All_activitys.local_langage;

public final class LocalsClearAdCacheListener implements View.OnClickListener {
    public static final LocalsClearAdCacheListener instance = new LocalsClearAdCacheListener();

    @Override
    public final void onClick(View view) {
        local_langage.clearAdCache();
    }
}
