// Replacement for the fallback IP-information service (not served here): the same lookup as
// GeoIpServer, answered as {"status":200,"data":{...}}, or {"status":404} for an unknown address.
// A test may set forcedStatus to get {"status":forcedStatus} with no data.
package server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

public class IpInfoServer extends GeoIpServer {
    public volatile int forcedStatus = 0;

    IpInfoServer() throws IOException {
    }

    public static IpInfoServer start() throws IOException {
        IpInfoServer server = new IpInfoServer();
        server.listen();
        return server;
    }

    @Override
    void handle(HttpExchange exchange) throws IOException, JSONException {
        JSONObject answer = new JSONObject();
        JSONObject location = lookup(exchange);
        if (forcedStatus != 0) {
            answer.put("status", forcedStatus);
        } else if (location == null) {
            answer.put("status", 404);
        } else {
            answer.put("status", 200).put("data", location);
        }
        send(exchange, 200, answer);
    }
}
