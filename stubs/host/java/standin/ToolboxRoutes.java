/*
 * Part of the backend stand-in: the toolbox (cars, CDT binding, maintenance plans, fault codes).
 */
package standin;

final class ToolboxRoutes {
    private ToolboxRoutes() {}

    static void install(Backend b) {
    }
}
