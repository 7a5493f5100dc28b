/*
 * Part of the stand-in shop server (see ShopServer): the routes of one area of the app.
 * Snap-up rank: rank categories (rank.json) and, per category, the top goods of the shared catalogue
 * by sales. A rank category lists the goods categories (cids) it takes; none means all goods.
 * The ranks are renewed every period_hours: deadline is the end of the current period.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class RankRoutes {
    static void register(ShopServer server) {
        server.route("rank/categories", q -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : server.data("rank").getAsJsonArray("categories")) {
                JsonObject category = new JsonObject();
                category.add("id", e.getAsJsonObject().get("id"));
                category.add("name", e.getAsJsonObject().get("name"));
                list.add(category);
            }
            return list;
        });
        // rank/list: cid = a rank category id
        server.route("rank/list", q -> {
            JsonObject rank = server.data("rank");
            JsonObject category = null;
            for (JsonElement e : rank.getAsJsonArray("categories")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(q.get("cid"))) {
                    category = e.getAsJsonObject();
                }
            }
            if (category == null) {
                throw new ShopServer.Failure("no rank " + q.get("cid"));
            }
            JsonArray cids = category.getAsJsonArray("cids");
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject g : server.goods()) {
                if (cids.size() == 0 || cids.contains(g.get("cid"))) {
                    goods.add(g);
                }
            }
            goods.sort(ShopServer.byNumber("sales"));
            long now = System.currentTimeMillis() / 1000;
            long period = rank.get("period_hours").getAsLong() * 3600;
            JsonObject answer = new JsonObject();
            answer.addProperty("banner", server.picture("rank_banner_" + category.get("id").getAsString()));
            answer.addProperty("server_time", now);
            answer.addProperty("deadline", (now / period + 1) * period);
            answer.add("data", ShopServer.GSON.toJsonTree(ShopServer.page(goods, "1", rank.get("size").getAsInt())));
            return answer;
        });
    }
}
