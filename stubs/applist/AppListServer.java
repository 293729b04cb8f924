/*
 * Serves one path on loopback only, reading and parsing the apps file again on every request, so
 * edits to it take effect without a restart.
 */
package applist;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the app-list server. On this machine's loopback it answers
 * GET /api/common/getListApps.php?myApp=X with {"listApp": [...]}: the apps of a JSON data file,
 * all but the one whose packageName is X.
 * Run: java applist.AppListServer [port [apps file]] (defaults 8080, stubs/applist/apps.json).
 */
public class AppListServer {
    private final HttpServer server;

    public AppListServer(int port, final String appsFile) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/common/getListApps.php", exchange -> {
            String myApp = "";
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("myApp=")) {
                    myApp = URLDecoder.decode(pair.substring(6), StandardCharsets.UTF_8);
                }
            }
            JsonObject data = JsonParser.parseString(
                    new String(Files.readAllBytes(Paths.get(appsFile)), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonArray others = new JsonArray();
            for (JsonElement app : data.getAsJsonArray("listApp")) {
                if (!myApp.equals(app.getAsJsonObject().get("packageName").getAsString())) others.add(app);
            }
            JsonObject answer = new JsonObject();
            answer.add("listApp", others);
            byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        AppListServer server = new AppListServer(port, args.length > 1 ? args[1] : "stubs/applist/apps.json");
        System.out.println("App-list server on http://127.0.0.1:" + server.getPort() + "/");
    }
}
