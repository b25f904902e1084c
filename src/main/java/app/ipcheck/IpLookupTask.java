package app.ipcheck;

import app.callback.LocalDataCallback;
import app.network.VolleyProvider;

/**
 * Looks up location info for the current IP, first through a public geo IP
 * service and then, if that fails, through a second server.
 */
public final class IpLookupTask implements Runnable {

    public final ContextSingleton holder;
    public final LocalDataCallback listener;

    public IpLookupTask(ContextSingleton holder, LocalDataCallback listener) {
        this.holder = holder;
        this.listener = listener;
    }

    /**
     * ipRequest is built first because both the geo request and its error listener hold it.
     */
    @Override
    public final void run() {
        // Fallback request, sent when the geo IP lookup fails
        IpInfoRequest ipRequest = new IpInfoRequest(
                this,
                "https://service.example/app/ip/get",
                0,
                "https://service.example/app/ip/get",
                new LocalInfoStatusListener(this),
                new IpErrorListener(this)
        );

        // Geo IP lookup, sent first
        GeoIpRequest geoRequest = new GeoIpRequest(
                this,
                "https://api-ipv4.ip.sb/geoip",
                ipRequest,
                0,
                "https://api-ipv4.ip.sb/geoip",
                new LocalInfoResponseListener(this),
                new IpFallbackErrorListener(this, ipRequest)
        );

        // Only the geo request is queued here. The fallback is sent only from
        // IpFallbackErrorListener on error.
        VolleyProvider.getInstance(holder.context).add(geoRequest);
    }
}
