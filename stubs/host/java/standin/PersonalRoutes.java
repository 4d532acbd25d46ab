/*
 * Part of the backend stand-in: the personal centre.
 */
package standin;

final class PersonalRoutes {
    private PersonalRoutes() {}

    static void install(Backend b) {
    }
}
