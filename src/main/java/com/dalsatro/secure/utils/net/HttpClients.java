/*
 * One shared client with no state of its own. Its post method sends a JSON body over
 * HttpURLConnection and reads the reply into a string.
 */
package com.dalsatro.secure.utils.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

/**
 * Plain HTTP client of the app.
 */
public final class HttpClients {

    private static final HttpClients INSTANCE = new HttpClients();

    public static HttpClients getInstance() {
        return INSTANCE;
    }

    /**
     * POSTs the JSON body and returns the answer's text; an error status throws.
     */
    public String post(String url, Map<String, Object> headers, JSONObject body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Both timeouts are 15 s; a server that doesn't connect or answer in time raises an
            // IOException.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Each header value goes through String.valueOf, so numbers are sent as their text and
            // a null value as the text null.
            for (Map.Entry<String, Object> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), String.valueOf(header.getValue()));
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // Any status outside 200 to 299 throws, with the code and URL in the message; for
            // example, a 404 gives "HTTP 404 from" followed by the URL.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    text.write(buffer, 0, n);
                }
                // The bytes are gathered first and decoded once as UTF-8, so a multi-byte
                // character split across two reads stays intact.
                return text.toString("UTF-8");
            }
        } finally {
            // Runs on success, on an error status and on any exception alike.
            connection.disconnect();
        }
    }
}
