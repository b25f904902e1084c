// Replacement for the fallback IP-information service (not served here): a
// local HTTP server on 127.0.0.1 that looks up the asking address in
// server/geoip.tsv and answers {"status":200,"data":{...}} or {"status":404}.
// A test may set forcedStatus to get {"status":forcedStatus} with no data.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class IpInfoServer {
    public volatile int forcedStatus = 0;

    private final HttpServer server;
    private final GeoIpTable table;

    private IpInfoServer(HttpServer server, GeoIpTable table) {
        this.server = server;
        this.table = table;
    }

    public static IpInfoServer start() throws IOException {
        GeoIpTable table = GeoIpTable.load();
        HttpServer http = HttpServer.create(
                new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        IpInfoServer server = new IpInfoServer(http, table);
        http.createContext("/", server::handle);
        http.setExecutor(null);
        http.start();
        return server;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            JSONObject answer = new JSONObject();
            int forced = forcedStatus;
            if (forced != 0) {
                answer.put("status", forced);
            } else {
                JSONObject location = table.lookup(GeoIpTable.askingAddress(exchange));
                if (location == null) {
                    answer.put("status", 404);
                } else {
                    answer.put("status", 200);
                    answer.put("data", location);
                }
            }
            GeoIpTable.send(exchange, 200, answer);
        } catch (JSONException e) {
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }
}
