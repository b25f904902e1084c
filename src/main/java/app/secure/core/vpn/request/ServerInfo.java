package app.secure.core.vpn.request;

/**
 * One row of the server list: a server, or one area of it.
 */
public class ServerInfo {

    public String countryCode;
    public String area;
    public String host;
    public boolean vip;
    /**
     * Measured ping in ms; negative when not measured.
     */
    public long pingTime;
    /**
     * When the ping was measured.
     */
    public long timestamp;
}
