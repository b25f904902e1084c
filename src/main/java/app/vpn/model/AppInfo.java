/*
 * Holds an install time and a version code. toString writes them as a JSON object string, or
 * returns an empty string if building the JSON throws.
 */
package app.vpn.model;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfo {


    public long installTime = 0;

    /** version code */
    public int versionCode = 0;

    @Override
    public String toString() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("versionCode", versionCode);
            json.put("installTime", installTime);
        } catch (JSONException e) {
            e.printStackTrace();
            json = null;
        }
        return json == null ? "" : json.toString();
    }
}
