/*
 * Part of the stand-in shop server (see ShopServer): the today home's routes (its float ad is the home's, home/float_ad).
 */
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class TodayRoutes {
    static void register(ShopServer server) {
        // today/classify: one classify per level-1 category, in order (cid as a number, name)
        server.route("today/classify", q -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : server.data("shop-data").getAsJsonArray("categories")) {
                JsonObject classify = new JsonObject();
                classify.addProperty("cid", e.getAsJsonObject().get("cid").getAsInt());
                classify.addProperty("name", e.getAsJsonObject().get("name").getAsString());
                list.add(classify);
            }
            return list;
        });
        // today/title: the title logo and the search bar's hot word (the last one with assign 1, none if no such word)
        server.route("today/title", q -> {
            JsonObject title = new JsonObject();
            title.addProperty("logo", server.picture("today_logo"));
            for (JsonElement e : server.data("shop-data").getAsJsonArray("hot_words")) {
                JsonObject word = e.getAsJsonObject();
                if (word.get("assign").getAsInt() == 1) {
                    title.addProperty("hot_word", word.get("name").getAsString());
                    title.addProperty("hot_word_describe", word.get("describe").getAsString());
                }
            }
            return title;
        });
    }
}
