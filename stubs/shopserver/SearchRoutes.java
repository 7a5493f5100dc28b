/*
 * Part of the stand-in shop server (see ShopServer): the search screen's routes. Search categories are the
 * level-2 categories of shop-data.json; related words come from search.json. Goods for a keyword are
 * served by goods/list (CatalogRoutes), hot words by search/hot_words.
 */
package shopserver;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

class SearchRoutes {
    private static final int MAX_WORDS = 10;

    static void register(ShopServer server) {
        server.route("search/categories", q -> {
            List<String> names = new ArrayList<>();
            for (JsonElement category : server.data("shop-data").getAsJsonArray("categories")) {
                for (JsonElement level2 : category.getAsJsonObject().getAsJsonArray("level2")) {
                    names.add(level2.getAsJsonObject().get("name").getAsString());
                }
            }
            return names;
        });
        // search/related_words: words containing keyword (case ignored), those starting with it first
        server.route("search/related_words", q -> {
            String keyword = q.getOrDefault("keyword", "").trim().toLowerCase();
            List<String> starting = new ArrayList<>();
            List<String> containing = new ArrayList<>();
            if (!keyword.isEmpty()) {
                for (JsonElement e : server.data("search").getAsJsonArray("words")) {
                    String word = e.getAsString();
                    if (word.toLowerCase().startsWith(keyword)) {
                        starting.add(word);
                    } else if (word.toLowerCase().contains(keyword)) {
                        containing.add(word);
                    }
                }
            }
            starting.addAll(containing);
            return starting.subList(0, Math.min(MAX_WORDS, starting.size()));
        });
    }
}
