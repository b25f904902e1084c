// Replacement for the fallback IP-information service (not served here): the same lookup as
// GeoIpServer, answered as {"status":200,"data":{...}}, or {"status":404} for an unknown address.
// A test may set forcedStatus to have that status answered instead, with the data all the same.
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
        answer.put("status", forcedStatus != 0 ? forcedStatus : location == null ? 404 : 200);
        answer.put("data", location);
        send(exchange, 200, answer);
    }
}
