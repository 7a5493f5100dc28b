/*
 * Part of the stand-in shop server (see ShopServer): the routes of the home tab (tabs, picked goods,
 * unread messages, float ad). Its own data is home.json.
 */
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class HomeRoutes {
    static void register(ShopServer server) {
        // home/tabs: the picked tab, one tab per category (id = cid), then the web columns with their page URL
        server.route("home/tabs", q -> {
            JsonObject home = server.data("home");
            List<JsonObject> tabs = new ArrayList<>();
            for (JsonElement e : home.getAsJsonArray("head_tabs")) {
                tabs.add(e.getAsJsonObject());
            }
            for (JsonElement e : server.data("shop-data").getAsJsonArray("categories")) {
                JsonObject tab = new JsonObject();
                tab.addProperty("id", e.getAsJsonObject().get("cid").getAsString());
                tab.addProperty("name", e.getAsJsonObject().get("name").getAsString());
                tab.addProperty("type", 2);
                tabs.add(tab);
            }
            for (JsonElement e : home.getAsJsonArray("web_columns")) {
                JsonObject tab = e.getAsJsonObject().deepCopy();
                tab.addProperty("url", server.url() + "page/" + tab.remove("page").getAsString() + ".html");
                tabs.add(tab);
            }
            return tabs;
        });
        // home/picked: list=picked (the editors' picks, in order) | find (goods with a coupon, biggest coupon first); page, size
        server.route("home/picked", q -> {
            List<JsonObject> list = new ArrayList<>();
            if ("find".equals(q.get("list"))) {
                for (JsonObject goods : server.goods()) {
                    if (goods.get("quan_price").getAsDouble() > 0) {
                        list.add(goods);
                    }
                }
                list.sort(ShopServer.byNumber("quan_price"));
            } else {
                for (JsonElement id : server.data("home").getAsJsonArray("picked")) {
                    list.add(server.goodsById(id.getAsString()));
                }
            }
            return ShopServer.page(list, q.get("page"), ShopServer.parseInt(q.get("size"), 20));
        });
        // home/msg_unread: the logged-in user's unread message count
        server.route("home/msg_unread", q -> {
            if (q.get("token") == null) {
                throw new ShopServer.Failure("not logged in");
            }
            int count = 0;
            for (JsonElement e : server.data("home").getAsJsonArray("messages")) {
                if (!e.getAsJsonObject().get("read").getAsBoolean()) {
                    count++;
                }
            }
            return count;
        });
        // home/float_ad: the float ad's picture and the page it opens
        server.route("home/float_ad", q -> {
            JsonObject ad = server.data("home").getAsJsonObject("float_ad");
            JsonObject result = new JsonObject();
            result.addProperty("image", server.picture(ad.get("image").getAsString()));
            result.addProperty("url", server.url() + "page/" + ad.get("page").getAsString() + ".html");
            return result;
        });
    }
}
