/*
 * Lazily creates one Volley request queue for the process and adds requests to it.
 */
package app.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley request queue.
 */
public final class VolleyProvider {

    public static VolleyProvider instance;

    public final RequestQueue queue;

    public VolleyProvider(RequestQueue queue) {
        this.queue = queue;
    }

    /**
     * Synchronized, so concurrent first calls create only one queue; the application context keeps
     * the queue from holding an activity.
     */
    public static synchronized VolleyProvider getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyProvider(Volley.newRequestQueue(context.getApplicationContext()));
        }
        return instance;
    }

    public <T> Request<T> add(Request<T> request) {
        return queue.add(request);
    }
}
