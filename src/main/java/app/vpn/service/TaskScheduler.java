/*
 * Lazily creates one shared scheduler whose single-thread executor runs the tasks it is given one
 * at a time, in the order they were given.
 */
package app.vpn.service;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs scheduled tasks one after another on a background thread.
 */
public final class TaskScheduler {

    private static TaskScheduler instance;

    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized TaskScheduler getInstance(Context context) {
        if (instance == null) {
            instance = new TaskScheduler();
        }
        return instance;
    }

    public void schedule(Runnable task) {
        executor.execute(task);
    }
}
