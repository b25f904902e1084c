package app.secure.core.stat;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps connection statistics under "connections" in "stat.prefs" until a StatReporter has
 * uploaded them.
 */
public final class StatSender {

    private static final StatSender INSTANCE = new StatSender();

    public static StatSender getInstance() {
        return INSTANCE;
    }

    /**
     * Adds the connections to the stored ones, then hands everything stored to a new reporter,
     * unless one is running.
     */
    public synchronized void store(Context context, JSONArray connections) {
        if (context == null || connections == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("stat.prefs", Context.MODE_PRIVATE);
        JSONArray stored;
        try {
            stored = new JSONArray(prefs.getString("connections", "[]"));
        } catch (JSONException e) {
            stored = new JSONArray();
        }
        for (int i = 0; i < connections.length(); i++) {
            stored.put(connections.opt(i));
        }
        if (StatReporter.running) {
            prefs.edit().putString("connections", stored.toString()).apply();
            return;
        }
        // What is sent leaves the store; the reporter stores it again when the upload fails.
        prefs.edit().remove("connections").apply();
        StatReporter.running = true;
        JSONObject params = new JSONObject();
        try {
            params.put("connections", stored);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Thread(new StatReporter(context.getApplicationContext(), params)).start();
    }
}
