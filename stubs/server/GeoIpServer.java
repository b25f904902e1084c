// Replacement for the remote geo-IP service (not served here): a local HTTP server on 127.0.0.1
// that looks up the asking address in the table server/geoip.tsv and answers its location as a
// JSON object, or 404 {"error":"unknown address"}.
package server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class GeoIpServer extends LocalServer {
    private static final String[] COLUMNS = {
        "ip", "country_code", "city", "country", "region", "latitude", "longitude"
    };

    private final Map<String, String[]> rows = new HashMap<>();

    GeoIpServer() throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                GeoIpServer.class.getClassLoader().getResourceAsStream("server/geoip.tsv"), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                String[] cells = line.split("\t");
                if (cells.length == COLUMNS.length) {
                    rows.put(cells[0], cells);
                }
            }
        }
    }

    public static GeoIpServer start() throws IOException {
        GeoIpServer server = new GeoIpServer();
        server.listen();
        return server;
    }

    /** The location of the address that sent the request, or null when it is not in the table. */
    JSONObject lookup(HttpExchange exchange) throws JSONException {
        String[] cells = rows.get(exchange.getRemoteAddress().getAddress().getHostAddress());
        if (cells == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        for (int i = 0; i < COLUMNS.length; i++) {
            json.put(COLUMNS[i], cells[i]);
        }
        return json;
    }

    @Override
    void handle(HttpExchange exchange) throws IOException, JSONException {
        JSONObject location = lookup(exchange);
        if (location == null) {
            send(exchange, 404, new JSONObject().put("error", "unknown address"));
        } else {
            send(exchange, 200, location);
        }
    }
}
