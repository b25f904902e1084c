package com.dalsatro.proxymaster.All_ui.All_activitys;

import app.callback.LocalDataCallback;

/**
 * Base of the proxymaster screens, on the shared screen base. exitHandler closes the app.
 */
public class BaseActivity extends com.dalsatro.secure.app.base.BaseActivity {

    /**
     * The local-info callback type the IP lookup listeners cast to.
     */
    public interface LocalDataHandler extends LocalDataCallback {
    }

    public final ExitHandler exitHandler = new ExitHandler();

    public class ExitHandler {
        /**
         * Closes every screen of the app's task.
         */
        public void exitApp() {
            finishAffinity();
        }
    }
}
