/*
 * Runnable bound to one SplashActivity, which serves both as the Intent's context and as the
 * activity to finish.
 */
package app.ui.handlers;

import android.content.Intent;

import com.dalsatro.proxymaster.All_ui.All_activitys.SplashActivity;
import com.dalsatro.secure.start_screen;

/**
 * Opens the start screen and closes the splash screen.
 */
public class SplashNavigator implements Runnable {
    public final SplashActivity activity;

    public SplashNavigator(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, start_screen.class));
        // Finishing after the start removes the splash, so back does not return to it.
        activity.finish();
    }
}
