/*
 * Part of the backend stand-in: repair and maintenance orders.
 */
package standin;

final class OrderRoutes {
    private OrderRoutes() {}

    static void install(Backend b) {
    }
}
