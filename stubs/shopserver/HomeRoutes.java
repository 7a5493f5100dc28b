/*
 * Part of the stand-in shop server (see ShopServer): the routes of one area of the app.
 */
package shopserver;

class HomeRoutes {
    static void register(ShopServer server) {
    }
}
