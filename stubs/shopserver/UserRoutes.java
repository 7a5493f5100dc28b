/*
 * Part of the stand-in shop server (see ShopServer): users (profile and points by token, login by user
 * name), the personal centre's modules and each user's favourites (list, delete) from user.json.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

class UserRoutes {
    static void register(ShopServer server) {
        // user/login: user_name -> the user with the token the server knows for it
        server.route("user/login", q -> user(server, "user_name", q.get("user_name")));
        // user/info: token -> the user's profile, points, estimates and sign-in state
        server.route("user/info", q -> user(server, "token", q.get("token")));
        // user/modules: the module grids with icon pictures and the activity image
        server.route("user/modules", q -> {
            JsonObject modules = server.data("user").getAsJsonObject("modules").deepCopy();
            for (String group : new String[]{"tk_tools", "activities", "tools"}) {
                for (JsonElement module : modules.getAsJsonArray(group)) {
                    JsonObject m = module.getAsJsonObject();
                    m.addProperty("icon", server.picture(m.get("icon").getAsString()));
                }
            }
            modules.addProperty("config_act_image", server.picture(modules.get("config_act_image").getAsString()));
            return modules;
        });
        // user/favorites: token -> the user's favourite goods, each with its invalid flag
        server.route("user/favorites", q -> favorites(server, q.get("token")));
        // user/favorite_delete: token, ids (comma separated) -> removes them, answers the remaining favourites
        server.route("user/favorite_delete", q -> {
            JsonArray entries = entries(server, q.get("token"));
            List<String> ids = Arrays.asList(q.getOrDefault("ids", "").split(","));
            synchronized (entries) {
                for (int i = entries.size() - 1; i >= 0; i--) {
                    if (ids.contains(entries.get(i).getAsJsonObject().get("id").getAsString())) {
                        entries.remove(i);
                    }
                }
            }
            return favorites(server, q.get("token"));
        });
    }

    private static JsonObject user(ShopServer server, String field, String value) throws ShopServer.Failure {
        for (JsonElement e : server.data("user").getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (user.get(field).getAsString().equals(value)) {
                JsonObject copy = user.deepCopy();
                copy.addProperty("logo", server.picture(user.get("logo").getAsString()));
                return copy;
            }
        }
        throw new ShopServer.Failure(field.equals("token") ? "请先登录" : "用户不存在");
    }

    /** The user's favourite entries (id, invalid); an unknown token fails. */
    private static JsonArray entries(ShopServer server, String token) throws ShopServer.Failure {
        user(server, "token", token);
        JsonObject all = server.data("user").getAsJsonObject("favorites");
        synchronized (all) {
            if (!all.has(token)) {
                all.add(token, new JsonArray());
            }
            return all.getAsJsonArray(token);
        }
    }

    private static JsonArray favorites(ShopServer server, String token) throws ShopServer.Failure {
        JsonArray entries = entries(server, token);
        JsonArray list = new JsonArray();
        synchronized (entries) {
            for (JsonElement e : entries) {
                JsonObject goods = server.goodsById(e.getAsJsonObject().get("id").getAsString());
                goods.addProperty("invalid", e.getAsJsonObject().get("invalid").getAsInt());
                list.add(goods);
            }
        }
        return list;
    }
}
