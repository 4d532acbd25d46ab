/* Stand-in for the Hyphenate chat SDK (com.hyphenate): a plain in-process replacement written for this project. */
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/** Called on the main thread for messages that reach the logged-in user. */
public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);

    void onMessageReadAckReceived(List<EMMessage> messages);

    void onMessageDeliveryAckReceived(List<EMMessage> messages);

    void onMessageChanged(EMMessage message, Object change);
}
