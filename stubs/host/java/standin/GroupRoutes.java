/*
 * Part of the backend stand-in: groups (organisations).
 */
package standin;

final class GroupRoutes {
    private GroupRoutes() {}

    static void install(Backend b) {
    }
}
