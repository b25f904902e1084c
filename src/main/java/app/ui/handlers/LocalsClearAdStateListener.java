/*
 * Stateless click listener, shared as one static instance, that calls local_langage.clearAdState()
 * on each click, whatever view was tapped.
 */
package app.ui.handlers;

import android.view.View;

import com.dalsatro.proxymaster.All_ui.All_activitys.local_langage;

public final class LocalsClearAdStateListener implements View.OnClickListener {
    public static final LocalsClearAdStateListener instance = new LocalsClearAdStateListener();

    @Override
    public final void onClick(View view) {
        local_langage.clearAdState();
    }
}
