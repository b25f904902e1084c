package app.secure.core.vpn.request;

/**
 * What to connect to.
 */
public class ConnectRequest {

    public ServerInfo server;
}
