/*
 * Stand-in for the IPTV panel server, which can't be had here: a small working server on this
 * machine's loopback only. It reads the accounts and categories of sample.json beside it and answers
 * GET /categories?username=u&password=p&type=t with the categories of that type: 401 for a wrong
 * user or password, 400 for an unknown type.
 */
package panel;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public final class PanelServer {
    /** Starts the panel on the given loopback port (0: any free one). */
    public static HttpServer start(int port) throws IOException, JSONException {
        JSONObject data = new JSONObject(Files.readString(Paths.get("stubs/panel/sample.json")));
        JSONObject accounts = data.getJSONObject("accounts");
        JSONObject categories = data.getJSONObject("categories");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/categories", exchange -> {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(keyValue[0], URLDecoder.decode(keyValue.length > 1 ? keyValue[1] : "", StandardCharsets.UTF_8));
            }
            String password = accounts.optString(query.getOrDefault("username", ""), null);
            int status = 200;
            String body;
            if (password == null || !password.equals(query.get("password"))) {
                status = 401;
                body = "wrong user name or password";
            } else if (!categories.has(query.getOrDefault("type", ""))) {
                status = 400;
                body = "unknown type";
            } else {
                body = categories.optJSONArray(query.get("type")).toString();
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }
}
