package com.wellador.org.ff.wallet.bean;

/**
 * Wallet summary type declared by WalletActivity; the screen reads the balance straight from the
 * records reply, so it has no members.
 */
public class WalletInfo {
}
