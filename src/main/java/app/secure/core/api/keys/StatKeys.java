package app.secure.core.api.keys;

import java.util.Locale;

/**
 * Addresses of the statistics API. The base address is a setting: the system property
 * "stat.server.url".
 */
public final class StatKeys {

    public enum StatEvent { Stat_Connection }

    public static String keyOf(StatEvent event) {
        String base = System.getProperty("stat.server.url", "https://service.example");
        return base + "/app/stat/" + event.name().toLowerCase(Locale.US);
    }
}
