/*
 * Part of the stand-in shop server (see ShopServer): the super-category screen's routes.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class CategoryRoutes {
    static void register(ShopServer server) {
        // list/cates: the level-1 categories in order, each with its level-2 list; picture names become URLs, an empty one stays empty
        server.route("list/cates", q -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : server.data("shop-data").getAsJsonArray("categories")) {
                JsonObject category = e.getAsJsonObject().deepCopy();
                withPicture(server, category);
                for (JsonElement level2 : category.getAsJsonArray("level2")) {
                    withPicture(server, level2.getAsJsonObject());
                }
                list.add(category);
            }
            return list;
        });
    }

    private static void withPicture(ShopServer server, JsonObject item) {
        String image = item.get("image").getAsString();
        item.addProperty("image", image.isEmpty() ? "" : server.picture(image));
    }
}
