package app.server.result;

import com.dalsatro.proxymaster.dao.Server_data;

import java.util.List;

/**
 * The server list, as parsed from its data file. illegalUser is set when the list refuses this
 * user.
 */
public class ServerListResult {

    public List<Server_data> servers;
    public boolean illegalUser;
}
