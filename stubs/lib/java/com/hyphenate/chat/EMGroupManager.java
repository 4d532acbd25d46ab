/* Stand-in for the Hyphenate chat SDK (com.hyphenate): a plain in-process replacement written for this project. */
package com.hyphenate.chat;

/** Groups live on the app's own server; group chats are conversations keyed by the group id (see EMChatManager). */
public class EMGroupManager {
    EMGroupManager() {
    }

    public void loadAllGroups() {
    }
}
