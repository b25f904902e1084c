package app.vpn.service;

/**
 * Connection states of the VPN service.
 */
public final class VpnStatus {

    public enum ConnectionState { DISCONNECTED }
}
