/*
 * Part of the backend stand-in: shops.
 */
package standin;

final class ShopRoutes {
    private ShopRoutes() {}

    static void install(Backend b) {
    }
}
