// Replacement for the remote statistics service (not served here): a local HTTP server on
// 127.0.0.1 that accepts POSTed JSON, keeps each entry of its "connections" array in `received`,
// and answers {"status":"ok"}, or {"status":"error"} when there is no non-empty "connections"
// array.
package server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StatServer extends LocalServer {
    public final List<String> received = Collections.synchronizedList(new ArrayList<>());

    public static StatServer start() throws IOException {
        StatServer server = new StatServer();
        server.listen();
        return server;
    }

    @Override
    void handle(HttpExchange exchange) throws IOException, JSONException {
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
            send(exchange, 200, new JSONObject().put("status", "error"));
            return;
        }
        for (int i = 0; i < connections.length(); i++) {
            received.add(String.valueOf(connections.opt(i)));
        }
        send(exchange, 200, new JSONObject().put("status", "ok"));
    }
}
