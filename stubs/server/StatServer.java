// Replacement for the remote statistics service (not served here): a local
// HTTP server on 127.0.0.1 that accepts POSTed JSON, keeps each entry of its
// "connections" array in `received`, and answers {"status":"ok"}, or
// {"status":"error"} when there is no non-empty "connections" array.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StatServer {
    public final List<String> received = Collections.synchronizedList(new ArrayList<>());

    private final HttpServer server;

    private StatServer(HttpServer server) {
        this.server = server;
    }

    public static StatServer start() throws IOException {
        HttpServer http = HttpServer.create(
                new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        StatServer server = new StatServer(http);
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
            if (!"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                GeoIpTable.send(exchange, 405, status("error"));
                return;
            }
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            JSONArray connections = null;
            try {
                connections = new JSONObject(body).optJSONArray("connections");
            } catch (JSONException notAnObject) {
                // answered as an error below
            }
            if (connections == null || connections.length() == 0) {
                GeoIpTable.send(exchange, 200, status("error"));
                return;
            }
            for (int i = 0; i < connections.length(); i++) {
                received.add(String.valueOf(connections.opt(i)));
            }
            GeoIpTable.send(exchange, 200, status("ok"));
        } catch (JSONException e) {
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private static JSONObject status(String value) throws JSONException {
        return new JSONObject().put("status", value);
    }
}
