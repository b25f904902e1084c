// Helper for the replacement geo-IP servers (the remote geo-IP services are not
// served here): loads the small table "server/geoip.tsv" from the classpath and
// looks up an address, and writes JSON answers.
package server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class GeoIpTable {
    static final String RESOURCE = "server/geoip.tsv";

    private static final String[] COLUMNS = {
        "ip", "country_code", "city", "country", "region", "latitude", "longitude"
    };

    private final Map<String, String[]> rows;

    private GeoIpTable(Map<String, String[]> rows) {
        this.rows = rows;
    }

    static GeoIpTable load() throws IOException {
        InputStream in = GeoIpTable.class.getClassLoader().getResourceAsStream(RESOURCE);
        if (in == null) {
            throw new IOException("missing resource " + RESOURCE);
        }
        Map<String, String[]> rows = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isBlank() || line.startsWith("#")) {
                    continue;
                }
                String[] cells = line.split("\t", -1);
                if (cells.length < COLUMNS.length) {
                    continue;
                }
                rows.put(cells[0].trim(), cells);
            }
        }
        return new GeoIpTable(rows);
    }

    /** Returns the JSON object for the address, or null when it is not in the table. */
    JSONObject lookup(String address) throws JSONException {
        String[] cells = rows.get(address);
        if (cells == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        for (int i = 0; i < COLUMNS.length; i++) {
            json.put(COLUMNS[i], cells[i].trim());
        }
        return json;
    }

    static String askingAddress(HttpExchange exchange) {
        return exchange.getRemoteAddress().getAddress().getHostAddress();
    }

    static void send(HttpExchange exchange, int status, JSONObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
