/*
 * Part of the stand-in shop server (see ShopServer): the goods catalogue shared by the app's lists.
 */
package shopserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class CatalogRoutes {
    static void register(ShopServer server) {
        // goods/list: cid, keyword (in the title), max_price filter; sort sales | price_asc | price_desc; page, size
        server.route("goods/list", q -> {
            List<JsonObject> list = new ArrayList<>();
            double maxPrice = q.containsKey("max_price") ? Double.parseDouble(q.get("max_price")) : Double.MAX_VALUE;
            for (JsonObject goods : server.goods()) {
                if ((!q.containsKey("cid") || goods.get("cid").getAsString().equals(q.get("cid")))
                        && (!q.containsKey("keyword") || goods.get("title").getAsString().contains(q.get("keyword")))
                        && goods.get("price").getAsDouble() <= maxPrice) {
                    list.add(goods);
                }
            }
            String sort = q.getOrDefault("sort", "");
            if (sort.equals("sales")) {
                list.sort(ShopServer.byNumber("sales"));
            } else if (sort.equals("price_asc")) {
                list.sort(ShopServer.byNumber("price").reversed());
            } else if (sort.equals("price_desc")) {
                list.sort(ShopServer.byNumber("price"));
            }
            return ShopServer.page(list, q.get("page"), ShopServer.parseInt(q.get("size"), 10));
        });
        server.route("search/hot_words", q -> server.data("shop-data").get("hot_words"));
    }
}
