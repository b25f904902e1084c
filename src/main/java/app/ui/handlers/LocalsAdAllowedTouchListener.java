/*
 * Stateless touch listener, shared as one static instance, that calls local_langage.isAdAllowed()
 * and ignores its result.
 */
package app.ui.handlers;

import android.view.MotionEvent;
import android.view.View;

import com.dalsatro.proxymaster.All_ui.All_activitys.local_langage;

public final class LocalsAdAllowedTouchListener implements View.OnTouchListener {
    public static final LocalsAdAllowedTouchListener instance = new LocalsAdAllowedTouchListener();

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        local_langage.isAdAllowed();
        // Returning true consumes every touch event.
        return true;
    }
}
