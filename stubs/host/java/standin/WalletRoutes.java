/*
 * Part of the backend stand-in: the wallet.
 */
package standin;

final class WalletRoutes {
    private WalletRoutes() {}

    static void install(Backend b) {
    }
}
