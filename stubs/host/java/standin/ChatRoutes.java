/*
 * Part of the backend stand-in: contacts and chat.
 */
package standin;

final class ChatRoutes {
    private ChatRoutes() {}

    static void install(Backend b) {
    }
}
