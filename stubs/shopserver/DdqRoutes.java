/*
 * Part of the stand-in shop server (see ShopServer): the timed rush rounds (DDQ) from ddq.json.
 * A round has a start time, a status (0 started, 1 on now, 2 coming) and the ids of its goods.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class DdqRoutes {
    static void register(ShopServer server) {
        // ddq/rounds: every round with its show text ("12:00 抢购中")
        server.route("ddq/rounds", q -> {
            JsonArray names = server.data("ddq").getAsJsonArray("status_names");
            JsonArray list = new JsonArray();
            for (JsonElement e : server.data("ddq").getAsJsonArray("rounds")) {
                JsonObject round = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("id", round.get("id"));
                item.add("round", round.get("round"));
                item.add("status", round.get("status"));
                item.addProperty("round_show", round.get("round").getAsString() + " "
                        + names.get(round.get("status").getAsInt()).getAsString());
                list.add(item);
            }
            return list;
        });
        // ddq/round_goods: round_id's goods, the round on now and whether round_id has started
        server.route("ddq/round_goods", q -> {
            JsonObject round = null;
            String current = "";
            for (JsonElement e : server.data("ddq").getAsJsonArray("rounds")) {
                JsonObject r = e.getAsJsonObject();
                if (r.get("status").getAsInt() == 1) {
                    current = r.get("id").getAsString();
                }
                if (r.get("id").getAsString().equals(q.get("round_id"))) {
                    round = r;
                }
            }
            if (round == null) {
                throw new ShopServer.Failure("no round " + q.get("round_id"));
            }
            JsonArray goods = new JsonArray();
            for (JsonElement id : round.getAsJsonArray("goods")) {
                goods.add(server.goodsById(id.getAsString()));
            }
            JsonObject data = new JsonObject();
            data.addProperty("current_round", current);
            data.addProperty("is_started", round.get("status").getAsInt() < 2 ? 1 : 0);
            data.add("list", goods);
            return data;
        });
    }
}
