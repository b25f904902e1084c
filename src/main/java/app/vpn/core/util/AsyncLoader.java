package app.vpn.core.util;

import android.os.Handler;
import android.os.Looper;

import app.core.base.util.TaskRunner;

/**
 * Runs doInBackground off the main thread; the callback hears onStarted, then onSuccess and
 * onFinished, all on the main thread. running is true in between.
 */
public abstract class AsyncLoader {

    public interface Callback {
        void onStarted();

        void onSuccess(Object result);

        void onFinished();
    }

    public Callback callback;
    public volatile boolean running;

    public abstract Object doInBackground();

    public void start() {
        running = true;
        if (callback != null) {
            callback.onStarted();
        }
        Handler main = new Handler(Looper.getMainLooper());
        TaskRunner.executor.execute(() -> {
            Object result = doInBackground();
            main.post(() -> {
                running = false;
                if (callback != null) {
                    callback.onSuccess(result);
                    callback.onFinished();
                }
            });
        });
    }
}
