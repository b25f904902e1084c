package app.ui.handlers;

import android.view.MotionEvent;
import android.view.View;

import com.dalsatro.proxymaster.All_ui.All_activitys.local_langage;

public final class LocalsTouchWListener implements View.OnTouchListener {
    public static final LocalsTouchWListener instance = new LocalsTouchWListener();

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        local_langage.isAdAllowed();
        // Returning true consumes the touch, so the view's click and later handlers never receive
        // it.
        return true;
    }
}
