/*
 * Stateless touch listener, shared as one static instance, that calls local_langage.isAdEnabled()
 * and ignores its result.
 */
package app.ui.handlers;

import android.view.MotionEvent;
import android.view.View;

import com.dalsatro.proxymaster.All_ui.All_activitys.local_langage;

public final class LocalsAdEnabledTouchListener implements View.OnTouchListener {
    public static final LocalsAdEnabledTouchListener instance = new LocalsAdEnabledTouchListener();

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        local_langage.isAdEnabled();
        // Returning true consumes every touch event.
        return true;
    }
}
