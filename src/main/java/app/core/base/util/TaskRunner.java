/*
 * Holds a context and a process-wide cached thread pool, which creates threads as tasks need them
 * and reuses idle ones.
 */
package app.core.base.util;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Holds the shared background executor.
 */
public final class TaskRunner {

    public static volatile TaskRunner instance;
    public static final Executor executor = Executors.newCachedThreadPool();

    public final Context context;

    public TaskRunner(Context context) {
        this.context = context;
    }
}
