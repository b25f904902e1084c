/*
 * Stand-in for the SignalLab VPN engine, a device-level VPN host that is not rebuilt here. It
 * records the config it is started with, reports connected on the main looper, and counts the
 * traffic it is told of. Nothing is tunnelled and no address is contacted.
 */
package com.signallab.lib;

import android.os.Handler;
import android.os.Looper;

import app.vpn.model.VpnConfig;

public final class SignalService {

    public interface Listener {
        void onStateChanged(boolean connected);
    }

    private static VpnConfig config;
    private static boolean connected;
    private static long downloadBytes;
    private static long uploadBytes;

    public static synchronized void start(final VpnConfig vpnConfig, final Listener listener) {
        config = vpnConfig;
        connected = false;
        downloadBytes = 0;
        uploadBytes = 0;
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (SignalService.class) {
                if (config != vpnConfig) {
                    return;
                }
                connected = true;
            }
            listener.onStateChanged(true);
        });
    }

    public static synchronized void stop() {
        config = null;
        connected = false;
    }

    public static synchronized boolean isConnected() {
        return connected;
    }

    public static synchronized VpnConfig getConfig() {
        return config;
    }

    public static synchronized void countTraffic(long download, long upload) {
        downloadBytes += download;
        uploadBytes += upload;
    }

    public static synchronized long getDownloadBytes() {
        return downloadBytes;
    }

    public static synchronized long getUploadBytes() {
        return uploadBytes;
    }
}
