/*
 * Part of the backend stand-in: nearby technicians and shops, complaints.
 */
package standin;

final class NearbyRoutes {
    private NearbyRoutes() {}

    static void install(Backend b) {
    }
}
