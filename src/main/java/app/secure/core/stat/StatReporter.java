/*
 * Posts the connection statistics in params to the Stat_Connection endpoint with headers from
 * StatHeaders. An "ok" status removes the stored "connections" key from stat.prefs; any other
 * status or a caught exception hands the posted connections array to StatSender to store again.
 * The static running flag is true while run executes.
 */
package app.secure.core.stat;

import android.content.Context;
import android.content.SharedPreferences;

import app.secure.core.api.keys.StatKeys;

import com.dalsatro.secure.utils.net.HttpClients;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatReporter implements Runnable {

    public static volatile boolean running;
    /**
     * Held weakly so the reporter does not keep a finished Context alive; each get may therefore
     * return null.
     */
    public WeakReference<Context> contextRef;
    public JSONObject params;

    public StatReporter(Context context, JSONObject params) {
        this.contextRef = new WeakReference<Context>(context);
        this.params = params;
    }

    @Override
    public void run() {
        try {
            running = true;
            String url = StatKeys.keyOf(StatKeys.StatEvent.Stat_Connection);
            HttpClients http = HttpClients.getInstance();
            Map<String, Object> headers = StatHeaders.buildHeaders(contextRef.get());

            String response = http.post(url, headers, params);

            // A response that is not JSON or lacks "status" throws here and falls into the catch,
            // which stores the connections.
            JSONObject resp = new JSONObject(response);
            String status = resp.getString("status");
            if (status.equals("ok")) {
                StatSender.getInstance();
                Context context = contextRef.get();
                // clear the stored connections once they were reported
                if (context != null) {
                    SharedPreferences.Editor editor = context.getSharedPreferences("stat.prefs", Context.MODE_PRIVATE).edit();
                    editor.remove("connections");
                    editor.apply();
                }
            } else {
                JSONArray connections = params.optJSONArray("connections");
                StatSender.getInstance().store(contextRef.get(), connections);
            }

        } catch (Exception e) {
            e.printStackTrace();
            JSONArray connections = params.optJSONArray("connections");
            StatSender.getInstance().store(contextRef.get(), connections);
        }
        // Cleared after the try/catch so both the ok path and a handled failure reset it.
        running = false;
    }
}
