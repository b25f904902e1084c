/*
 * Holds the VPN state shared by the screens: the server list from assets, the chosen server and
 * the connection run by SignalService. init must come first, since load, connect and the summary
 * screens use its context. connect sets connecting and the engine's callback lands in onConnected,
 * while disconnect stops the engine, records statistics and opens a summary.
 */
package app.vpn;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.format.DateUtils;

import com.alibaba.fastjson.JSON;
import com.dalsatro.proxymaster.All_ui.All_activitys.MainActivity;
import com.dalsatro.proxymaster.R;
import com.dalsatro.secure.activity.ConnectDetailActivity;
import com.dalsatro.secure.activity.DisconnectDetailActivity;
import com.signallab.lib.SignalService;
import com.tencent.mmkv.MMKV;

import app.ads.AdState;
import app.core.base.NativeAdCache;
import app.secure.core.stat.StatSender;
import app.secure.core.vpn.request.ConnectRequest;
import app.secure.core.vpn.request.ServerInfo;
import app.server.result.ServerListResult;
import app.util.PrefUtils;
import app.vpn.core.ads.AppPrefs;
import app.vpn.model.ConnectionStats;
import app.vpn.model.VpnConfig;

import java.io.InputStream;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's VPN state: the server list, the chosen server and the connection through the VPN
 * engine. DEFAULT_STATE is the one instance.
 */
public class VpnState {

    public static final VpnState DEFAULT_STATE = new VpnState();
    public static VpnState instance = DEFAULT_STATE;
    /**
     * The status while not connected.
     */
    public static int defaultState = 0;

    public Context context;
    public ServerListResult serverResult;
    public ConnectRequest request;
    /**
     * Non-zero while connected.
     */
    public int status = defaultState;
    /**
     * 0 when connecting from the list header, 1 from a row of the list.
     */
    public int mode;
    public boolean connecting;
    /**
     * connectDate is wall-clock time for the statistics; connectedAt is elapsedRealtime, so the
     * shown duration is unaffected by clock changes.
     */
    public long connectedAt;
    public long connectDate;
    /**
     * Run on each change of the connection state; the home screen sets it while shown.
     */
    public Runnable listener;

    public static VpnState getInstance() {
        return instance;
    }

    public static VpnState init(Context context) {
        instance.context = context.getApplicationContext();
        return instance;
    }

    /**
     * Loads the server list shipped in assets/servers.json, and the server chosen last.
     */
    public void load() {
        try (InputStream in = context.getAssets().open("servers.json")) {
            serverResult = JSON.parseObject(in, ServerListResult.class);
        } catch (Exception e) {
            // When the file is missing or unreadable, the error is printed and serverResult keeps
            // its previous value, which is null on the first load.
            e.printStackTrace();
        }
        SharedPreferences saved = PrefUtils.getPreferences(context, "vpn_state");
        // A server already chosen in this process wins; otherwise the choice saved by connect is
        // restored.
        if (request == null && saved.contains("country")) {
            ServerInfo server = new ServerInfo();
            server.countryCode = saved.getString("country", "");
            server.area = saved.getString("area", "");
            server.vip = saved.getBoolean("vip", false);
            request = new ConnectRequest();
            // findServer looks up the current row for the saved country, area and VIP flag to get
            // its host and ping. Without a match, the rebuilt row is used, with no host and a ping
            // of 0.
            request.server = PrefUtils.findServer(server, serverResult);
        }
    }

    public boolean isConnected() {
        // Compares with 0 directly; any non-zero status, which onConnected sets to 1, means
        // connected.
        return status != 0;
    }

    public boolean isRunning() {
        // Also true during the handshake, so callers stop or cancel an attempt that is still in
        // progress.
        return connecting || isConnected();
    }

    public boolean isIllegalUser() {
        return serverResult != null && serverResult.illegalUser;
    }

    /**
     * Whether ads are on: enabled and not purchased.
     */
    public boolean isEnabled() {
        return AdState.adEnabled && !MainActivity.isPurchased;
    }

    public int getState() {
        return status;
    }

    /**
     * The locally configured ad unit (ad_config_local's ad_id) and how many of its ads are cached.
     */
    public AdConfig getAdConfig() {
        AdConfig config = new AdConfig();
        String key = MMKV.mmkvWithID("ad_config_local").decodeString("ad_id");
        // With no ad_id stored, adItem stays null; a key with no cached list gives a count of 0.
        if (key != null) {
            List<?> cached = NativeAdCache.pool.get(key);
            config.adItem = new AdItem(key, cached == null ? 0 : cached.size());
        }
        return config;
    }

    /**
     * Connects to the request's server; a running connection is restarted with it.
     */
    public void connect(ConnectRequest connectRequest) {
        // A null request, which chosen() gives when there is no usable server, does nothing.
        if (connectRequest == null || connectRequest.server == null) {
            return;
        }
        if (isRunning()) {
            // Stopping first keeps a single engine session; the new request then replaces the old
            // one.
            SignalService.stop();
        }
        request = connectRequest;
        ServerInfo server = connectRequest.server;
        // load reads these keys back on the next start.
        PrefUtils.getPreferences(context, "vpn_state").edit().putString("country", server.countryCode)
                .putString("area", server.area).putBoolean("vip", server.vip).apply();
        status = defaultState;
        connecting = true;
        connectDate = System.currentTimeMillis();
        // The listener runs before the engine starts, so the screen shows the connecting state at
        // once.
        notifyListener();
        // Whatever value the engine passes, the callback goes to onConnected.
        SignalService.start(buildConfig(server), connected -> onConnected());
    }

    public VpnConfig buildConfig(ServerInfo server) {
        VpnConfig config = new VpnConfig();
        config.host = server.host;
        config.dnsServers.add(server.host);
        config.sessionName = context.getString(R.string.app_name);
        // Packages saved in the disable_app_list set are added to the config's blacklist; when no
        // set is saved, nothing is added.
        Set<String> excluded = PrefUtils.getPreferences(context, "disable_app_list").getStringSet("disable_app_list", null);
        if (excluded != null) {
            config.blackList.addAll(excluded);
        }
        config.configIntent = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class),
                PendingIntent.FLAG_IMMUTABLE);
        return config;
    }

    public void onConnected() {
        connecting = false;
        status = 1;
        connectedAt = SystemClock.elapsedRealtime();
        // The traffic counters restart, so they describe only this session until disconnect fills
        // them.
        AppPrefs.downloadBytes = 0;
        AppPrefs.uploadBytes = 0;
        notifyListener();
        // summary adds FLAG_ACTIVITY_NEW_TASK, which starting an activity from the application
        // context needs.
        context.startActivity(summary(ConnectDetailActivity.class));
    }

    /**
     * Stops the engine, stores the session's statistics and opens the disconnect summary.
     */
    public void disconnect() {
        if (!isRunning()) {
            return;
        }
        boolean wasConnected = isConnected();
        AppPrefs.downloadBytes = SignalService.getDownloadBytes();
        AppPrefs.uploadBytes = SignalService.getUploadBytes();
        SignalService.stop();
        status = defaultState;
        connecting = false;
        ConnectionStats stats = new ConnectionStats();
        stats.connectDate = connectDate;
        // Example: cancelling while still connecting records connFailTime 1 and connStatus 0 and
        // shows no summary; ending a connected session records connSuccessTime 1 and connStatus 1.
        stats.connSuccessTime = wasConnected ? 1 : 0;
        stats.connFailTime = wasConnected ? 0 : 1;
        stats.connStatus = wasConnected ? 1 : 0;
        try {
            // The stats' toString must give a JSON object; otherwise the error is printed and this
            // session's record is dropped.
            StatSender.getInstance().store(context, new JSONArray().put(new JSONObject(stats.toString())));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        notifyListener();
        if (wasConnected) {
            // Example: 3725 seconds is formatted as "1:02:05".
            long seconds = (SystemClock.elapsedRealtime() - connectedAt) / 1000;
            context.startActivity(summary(DisconnectDetailActivity.class)
                    .putExtra("con_time", DateUtils.formatElapsedTime(seconds)));
        }
    }

    public Intent summary(Class<?> screen) {
        // request is non-null here, because connect sets it before the engine starts.
        ServerInfo server = request.server;
        return new Intent(context, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("countryname", server.countryCode)
                .putExtra("ipaddress", server.host)
                .putExtra("drawable", flagOf(context, server.countryCode));
    }

    /**
     * The drawable flag_xx of a country code, or 0 when there is none.
     */
    public static int flagOf(Context context, String countryCode) {
        // Example: "US" looks up the drawable flag_us; getIdentifier returns 0 when no such
        // drawable exists.
        return context.getResources().getIdentifier("flag_" + countryCode.toLowerCase(Locale.US), "drawable",
                context.getPackageName());
    }

    public void notifyListener() {
        if (listener != null) {
            listener.run();
        }
    }

    public static class AdConfig {
        public AdItem adItem;
    }

    public static class AdItem {
        public final String key;
        public final int count;

        public AdItem(String key, int count) {
            this.key = key;
            this.count = count;
        }

        public String getKey() {
            return key;
        }

        public int getCount() {
            return count;
        }
    }
}
