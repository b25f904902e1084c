/*
 * Holds whether a connection succeeded and its refresh time. toString writes them as a JSON
 * string, or returns empty if JSON building throws.
 */
package app.vpn.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 连接结果
 *
 */
public class ConnectionResult {

    public boolean isSuccessed;
    public long refreshTime;

    @Override
    public String toString() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("isSuccessed", isSuccessed);
            json.put("refreshTime", refreshTime);
        } catch (JSONException e) {
            e.printStackTrace();
            json = null;
        }
        return json == null ? "" : json.toString();
    }
}
