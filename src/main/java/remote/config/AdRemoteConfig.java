package remote.config;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad configuration held in the remote config under "ad_config".
 */
public final class AdRemoteConfig {

    private static final AdRemoteConfig INSTANCE = new AdRemoteConfig();

    public static AdRemoteConfig getInstance() {
        return INSTANCE;
    }

    /**
     * The configuration as JSON, or null when it is absent or not a JSON object.
     */
    public JSONObject getConfig() {
        String value = FirebaseRemoteConfig.getInstance().getString("ad_config");
        try {
            return value.isEmpty() ? null : new JSONObject(value);
        } catch (JSONException e) {
            return null;
        }
    }
}
