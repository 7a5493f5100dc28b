/*
 * Stand-in for the shop's API server, which cannot be had here. A small HTTP server on 127.0.0.1
 * that answers the app's requests (GET /api?r=<route>&...) from its data files (shop-data.json and
 * the other *.json files beside this class), and serves its own placeholder pictures (/img/<name>.png)
 * and pages (/page/<name>.html). Each area of the app registers its routes in a *Routes class here.
 * Start: java shopserver.ShopServer [port]  (default 8686); the app reaches it through the system
 * property shop.api.url.
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class ShopServer {
    /** One API route: answers the query with the response's data, or throws Failure. */
    public interface Route {
        Object handle(Map<String, String> query) throws Failure;
    }

    /** An answer with a non-zero status and this message. */
    public static class Failure extends Exception {
        public Failure(String message) {
            super(message);
        }
    }

    static final Gson GSON = new Gson();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, JsonObject> dataFiles = new HashMap<>();
    private final HttpServer http;

    private ShopServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::serve);
        CatalogRoutes.register(this);
        HomeRoutes.register(this);
        TodayRoutes.register(this);
        CategoryRoutes.register(this);
        DdqRoutes.register(this);
        NineRoutes.register(this);
        UserRoutes.register(this);
        RankRoutes.register(this);
        SearchRoutes.register(this);
        DetailRoutes.register(this);
    }

    public static ShopServer start(int port) throws IOException {
        ShopServer server = new ShopServer(port);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        ((ExecutorService) http.getExecutor()).shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The server's own address, e.g. http://127.0.0.1:8686/ */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void route(String name, Route route) {
        routes.put(name, route);
    }

    /** A data file beside this class, read once: data("shop-data") is shop-data.json. */
    public synchronized JsonObject data(String name) {
        JsonObject data = dataFiles.get(name);
        if (data == null) {
            try (Reader reader = new InputStreamReader(
                    ShopServer.class.getResourceAsStream(name + ".json"), StandardCharsets.UTF_8)) {
                data = new JsonParser().parse(reader).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            dataFiles.put(name, data);
        }
        return data;
    }

    /** All goods of the catalogue, each with its picture fields turned into this server's URLs. */
    public List<JsonObject> goods() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data("shop-data").getAsJsonArray("goods")) {
            JsonObject goods = e.getAsJsonObject().deepCopy();
            goods.addProperty("image", picture(goods.get("image").getAsString()));
            JsonArray pics = new JsonArray();
            for (JsonElement pic : goods.getAsJsonArray("pics")) {
                pics.add(picture(pic.getAsString()));
            }
            goods.add("pics", pics);
            list.add(goods);
        }
        return list;
    }

    public JsonObject goodsById(String id) throws Failure {
        for (JsonObject goods : goods()) {
            if (goods.get("id").getAsString().equals(id)) {
                return goods;
            }
        }
        throw new Failure("no goods " + id);
    }

    public String picture(String name) {
        return url() + "img/" + name + ".png";
    }

    /** Sorts by a numeric field, highest first. */
    public static Comparator<JsonObject> byNumber(String field) {
        return (a, b) -> Double.compare(b.get(field).getAsDouble(), a.get(field).getAsDouble());
    }

    /** Page n (from 1) of the list, size items a page; an empty list past the end. */
    public static <T> List<T> page(List<T> list, String page, int size) {
        int from = (parseInt(page, 1) - 1) * size;
        return from >= list.size() || from < 0 ? new ArrayList<T>() : list.subList(from, Math.min(list.size(), from + size));
    }

    public static int parseInt(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return fallback;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/img/")) {
                send(exchange, 200, "image/png", png(path.substring(5)));
            } else if (path.startsWith("/page/")) {
                String name = path.substring(6).replace(".html", "");
                JsonElement page = data("shop-data").getAsJsonObject("pages").get(name);
                send(exchange, page == null ? 404 : 200, "text/html; charset=utf-8",
                        (page == null ? "not found" : page.getAsString()).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/api")) {
                Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
                JsonObject body = new JsonObject();
                Route route = routes.get(query.get("r"));
                try {
                    if (route == null) {
                        throw new Failure("unknown route " + query.get("r"));
                    }
                    body.add("data", GSON.toJsonTree(route.handle(query)));
                    body.addProperty("status", 0);
                    body.addProperty("msg", "ok");
                } catch (Failure f) {
                    body.addProperty("status", 1);
                    body.addProperty("msg", f.getMessage());
                }
                send(exchange, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return query;
    }

    /** A small solid picture whose colour follows its name. */
    private static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 40; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8686);
        System.out.println("shop server at " + server.url());
    }
}
