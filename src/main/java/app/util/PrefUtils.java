package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsatro.proxymaster.dao.Server_data;

import app.secure.core.vpn.request.ConnectRequest;
import app.secure.core.vpn.request.ServerInfo;
import app.server.result.ServerListResult;
import app.vpn.model.IconEntry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Helpers for the server list, the app list, preferences and views.
 */
public final class PrefUtils {

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    /**
     * One row per server and one per area of it, measured at time. vipOnly keeps the VIP rows only.
     */
    public static List<ServerInfo> buildServerItems(List<Server_data> servers, long time, boolean vipOnly) {
        List<ServerInfo> items = new ArrayList<>();
        for (Server_data server : servers) {
            boolean vip = server.isVip == 1;
            if (!vipOnly || vip) {
                items.add(serverInfo(server.enSimpleName, "", server.nodeIp, vip, server.delay, time));
            }
            if (server.childrenNode == null) {
                continue;
            }
            for (Server_data.ChildrenNodeBean child : server.childrenNode) {
                boolean childVip = vip || child.isVip == 1;
                if (!vipOnly || childVip) {
                    items.add(serverInfo(server.enSimpleName, child.enNodeName, child.nodeIp, childVip, child.delay, time));
                }
            }
        }
        return items;
    }

    private static ServerInfo serverInfo(String countryCode, String area, String host, boolean vip, long ping, long time) {
        ServerInfo info = new ServerInfo();
        info.countryCode = countryCode;
        info.area = area;
        info.host = host;
        info.vip = vip;
        info.pingTime = ping;
        info.timestamp = time;
        return info;
    }

    /**
     * The row with the lowest measured ping, VIP rows only when vip is true; null when there is none.
     */
    public static ConnectRequest createConnectRequest(ServerListResult result, boolean vip) {
        if (result == null || result.servers == null) {
            return null;
        }
        ServerInfo best = null;
        for (ServerInfo info : buildServerItems(result.servers, currentTime(), false)) {
            if ((vip || !info.vip) && info.pingTime >= 0 && (best == null || info.pingTime < best.pingTime)) {
                best = info;
            }
        }
        if (best == null) {
            return null;
        }
        ConnectRequest request = new ConnectRequest();
        request.server = best;
        return request;
    }

    /**
     * The current row for the same country, area and VIP flag, or item itself when the list has none.
     */
    public static ServerInfo findServer(ServerInfo item, ServerListResult result) {
        if (result != null && result.servers != null) {
            for (ServerInfo info : buildServerItems(result.servers, currentTime(), false)) {
                if (info.countryCode.equals(item.countryCode) && info.area.equals(item.area) && info.vip == item.vip) {
                    return info;
                }
            }
        }
        return item;
    }

    /**
     * The ms value the signal icons read: the ping, plus one ms for each minute the measurement is
     * older than now. An unmeasured ping gives 0.
     */
    public static float calculateSignal(long pingTime, long timestamp, long now) {
        if (pingTime <= 0) {
            return 0;
        }
        return pingTime + Math.max(0, now - timestamp) / 60000f;
    }

    public static void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    public static void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Bold text for a TextView, or for the TextViews inside a ViewGroup.
     */
    public static void styleView(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(Typeface.DEFAULT_BOLD);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                styleView(group.getChildAt(i));
            }
        }
    }

    /**
     * The launchable installed apps, one entry per package: label, package name and icon.
     */
    public static List<IconEntry> getInstalledApps(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Map<String, IconEntry> apps = new LinkedHashMap<>();
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            IconEntry entry = new IconEntry();
            entry.title = String.valueOf(info.loadLabel(pm));
            entry.subtitle = info.activityInfo.packageName;
            entry.icon = info.loadIcon(pm);
            apps.put(entry.subtitle, entry);
        }
        return new ArrayList<>(apps.values());
    }

    public static SharedPreferences getPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
