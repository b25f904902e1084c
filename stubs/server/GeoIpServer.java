// Replacement for the remote geo-IP service (not served here): a local HTTP
// server on 127.0.0.1 that looks up the asking address in server/geoip.tsv and
// answers the location as a JSON object, or 404 {"error":"unknown address"}.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class GeoIpServer {
    private final HttpServer server;
    private final GeoIpTable table;

    private GeoIpServer(HttpServer server, GeoIpTable table) {
        this.server = server;
        this.table = table;
    }

    public static GeoIpServer start() throws IOException {
        GeoIpTable table = GeoIpTable.load();
        HttpServer http = HttpServer.create(
                new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        GeoIpServer server = new GeoIpServer(http, table);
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
            if (!"GET".equalsIgnoreCase(exchange.getRequestMethod())) {
                GeoIpTable.send(exchange, 405, new JSONObject().put("error", "method not allowed"));
                return;
            }
            JSONObject location = table.lookup(GeoIpTable.askingAddress(exchange));
            if (location == null) {
                GeoIpTable.send(exchange, 404, new JSONObject().put("error", "unknown address"));
            } else {
                GeoIpTable.send(exchange, 200, location);
            }
        } catch (JSONException e) {
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }
}
