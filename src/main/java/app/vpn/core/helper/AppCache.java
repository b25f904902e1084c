package app.vpn.core.helper;

import app.vpn.model.IconEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the installed-app list between visits of the app list screen.
 */
public final class AppCache {

    private static final AppCache INSTANCE = new AppCache();

    public List<IconEntry> apps = new ArrayList<>();

    public static AppCache getInstance() {
        return INSTANCE;
    }

    public void clear() {
        apps.clear();
    }
}
