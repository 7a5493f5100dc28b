/*
 * Part of the stand-in shop server (see ShopServer): the routes of one area of the app.
 * Goods detail: the share-poster data of one goods of the catalogue.
 */
package shopserver;

import com.google.gson.JsonObject;

class DetailRoutes {
    static void register(ShopServer server) {
        // goods/share: id -> title, pics, price, original_price, quan_price, price labels, is_tmall, goods_end_time (s), link
        server.route("goods/share", q -> {
            JsonObject goods = server.goodsById(q.get("id"));
            JsonObject share = new JsonObject();
            for (String field : new String[]{"title", "pics", "price", "original_price", "quan_price", "is_tmall",
                    "goods_end_time", "link"}) {
                share.add(field, goods.get(field));
            }
            share.addProperty("goods_price_text", "券后");
            share.addProperty("goods_price_type", "到手价");
            return share;
        });
    }
}
