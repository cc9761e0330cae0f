package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the ad server, which can't be had here. It answers the library's three calls from
 * a JSON data file {"apps": {KEY: AdNetworksResponse}, "zones": {ZONE: WaterfallConfig}}:
 * POST adnetworks?appKey=KEY, GET waterfall?zoneId=ZONE (with a fresh requestId) and POST report,
 * which it prints. An unknown key or zone is answered 404.
 */
public class AdServer {

    /** Starts the server on localhost (port 0: a free one) and returns its base URL. */
    public static String start(int port, File data) throws IOException {
        JsonObject root;
        try (Reader reader = new FileReader(data, StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(reader).getAsJsonObject();
        }
        AtomicInteger requestIds = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/adnetworks", exchange ->
                answer(exchange, root.getAsJsonObject("apps").get(query(exchange, "appKey"))));
        server.createContext("/waterfall", exchange -> {
            JsonElement zone = root.getAsJsonObject("zones").get(query(exchange, "zoneId"));
            if (zone != null) {
                zone = zone.deepCopy();
                zone.getAsJsonObject().addProperty("requestId", String.valueOf(requestIds.incrementAndGet()));
            }
            answer(exchange, zone);
        });
        server.createContext("/report", exchange -> {
            System.out.println("AdServer report " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            answer(exchange, new JsonObject());
        });
        server.start();
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    private static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private static void answer(HttpExchange exchange, JsonElement body) throws IOException {
        byte[] bytes = (body == null ? "{\"error\":\"not found\"}" : body.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the server by hand: AdServer PORT DATA_FILE. */
    public static void main(String[] args) throws IOException {
        System.out.println("AdServer at " + start(Integer.parseInt(args[0]), new File(args[1])));
    }
}
