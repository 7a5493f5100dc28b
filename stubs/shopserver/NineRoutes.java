/*
 * Part of the stand-in shop server (see ShopServer): the routes of the 9.9 tab. Its own data is
 * nine.json: the price line, the navigation entries (tag, title, picture) and the tabs, each with
 * an optional cid / keyword filter over the shared goods.
 */
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class NineRoutes {
    static void register(ShopServer server) {
        // nine/index: the navigation entries (picture as URL) and the tabs
        server.route("nine/index", q -> {
            JsonObject index = server.data("nine").deepCopy();
            for (JsonElement e : index.getAsJsonArray("navigation")) {
                JsonObject entry = e.getAsJsonObject();
                entry.addProperty("image", server.picture(entry.get("image").getAsString()));
            }
            return index;
        });
        // nine/goods: tab=<id> or tag=<tag>; goods at or under the price line matching its filter, most sold first; page, size
        server.route("nine/goods", q -> {
            JsonObject nine = server.data("nine");
            JsonObject filter = find(nine, q.containsKey("tag") ? "navigation" : "tabs",
                    q.containsKey("tag") ? "tag" : "id", q.containsKey("tag") ? q.get("tag") : q.get("tab"));
            double priceLine = nine.get("price_line").getAsDouble();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject goods : server.goods()) {
                if (goods.get("price").getAsDouble() <= priceLine
                        && (!filter.has("cid") || goods.get("cid").getAsString().equals(filter.get("cid").getAsString()))
                        && (!filter.has("keyword") || goods.get("title").getAsString().contains(filter.get("keyword").getAsString()))) {
                    list.add(goods);
                }
            }
            list.sort(ShopServer.byNumber("sales"));
            return ShopServer.page(list, q.get("page"), ShopServer.parseInt(q.get("size"), 10));
        });
    }

    private static JsonObject find(JsonObject nine, String list, String key, String value) throws ShopServer.Failure {
        for (JsonElement e : nine.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        throw new ShopServer.Failure("no 9.9 " + key + " " + value);
    }
}
