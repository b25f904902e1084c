// Stand-in for Firebase Remote Config: the Firebase service is not served
// here. Values are fetched from a JSON object at the URL given by the system
// property "remote.config.url" (file: or http:), on a background thread, and
// activated as strings.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseRemoteConfig {
    public static final String SOURCE_PROPERTY = "remote.config.url";

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "remote-config-fetch");
        t.setDaemon(true);
        return t;
    });

    private volatile FirebaseRemoteConfigSettings settings;
    private volatile Map<String, String> active = Collections.emptyMap();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // The settings are stored but never read, so the minimum fetch interval is ignored and
        // each fetchAndActivate call fetches again, unlike Firebase Remote Config, which throttles
        // fetches by that interval.
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        return Tasks.call(executor, () -> {
            String source = System.getProperty(SOURCE_PROPERTY);
            if (source == null || source.isEmpty()) {
                throw new Exception("no remote config source");
            }
            JSONObject json = new JSONObject(readAll(source));
            Map<String, String> fetched = new HashMap<>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                fetched.put(key, json.optString(key));
            }
            boolean changed = !fetched.equals(active);
            active = Collections.unmodifiableMap(fetched);
            return changed;
        });
    }

    public String getString(String key) {
        String value = active.get(key);
        return value != null ? value : "";
    }

    private static String readAll(String source) throws Exception {
        try (InputStream in = new URL(source).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
