/* Stand-in for the Hyphenate chat SDK (com.hyphenate): a plain in-process replacement written for this project. */
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Messages are routed inside this JVM: one store (user -> conversation id -> conversation) serves every user who
 * logs in here. A single-chat message goes to the receiver's conversation with the sender; a group message goes to
 * every other user who holds a conversation with that group id (opening the group's chat creates it). The receiver's
 * copy is unread, and the message listeners fire (main thread) when the receiver is the logged-in user.
 */
public class EMChatManager {
    private static final Map<String, Map<String, EMConversation>> STORE = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    void reset() {
        listeners.clear();
    }

    public void loadAllConversations() {
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    private static EMConversation conversation(String user, String id, EMConversation.EMConversationType type, boolean create) {
        synchronized (STORE) {
            Map<String, EMConversation> map = STORE.get(user);
            if (map == null) {
                if (!create) return null;
                STORE.put(user, map = new LinkedHashMap<>());
            }
            EMConversation c = map.get(id);
            if (c == null && create) map.put(id, c = new EMConversation(id, type));
            return c;
        }
    }

    /** The logged-in user's conversation; null when nobody is logged in (or it is absent and not to be created). */
    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        String me = EMClient.getInstance().getCurrentUser();
        if (me == null || id == null) return null;
        return conversation(me, id, type == null ? EMConversation.EMConversationType.Chat : type, createIfNotExists);
    }

    public Map<String, EMConversation> getAllConversations() {
        String me = EMClient.getInstance().getCurrentUser();
        synchronized (STORE) {
            Map<String, EMConversation> map = me == null ? null : STORE.get(me);
            return map == null ? new HashMap<String, EMConversation>() : new LinkedHashMap<>(map);
        }
    }

    public int getUnreadMessageCount() {
        int n = 0;
        for (EMConversation c : getAllConversations().values()) n += c.getUnreadMsgCount();
        return n;
    }

    public boolean deleteConversation(String id, boolean deleteMessages) {
        String me = EMClient.getInstance().getCurrentUser();
        synchronized (STORE) {
            Map<String, EMConversation> map = me == null ? null : STORE.get(me);
            EMConversation c = map == null ? null : map.remove(id);
            if (c != null && deleteMessages) c.clear();
            return c != null;
        }
    }

    /** Stores the message for its sender (getFrom(), the logged-in user when created) and delivers it. */
    public void sendMessage(EMMessage message) {
        String from = message.getFrom();
        String to = message.getTo();
        if (from == null || to == null) {
            message.setStatus(EMMessage.Status.FAIL);
            return;
        }
        boolean group = message.getChatType() == EMMessage.ChatType.GroupChat;
        EMConversation.EMConversationType type = group
                ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat;
        message.setStatus(EMMessage.Status.SUCCESS);
        conversation(from, to, type, true).add(message);
        List<String> receivers = new ArrayList<>();
        synchronized (STORE) {
            if (group) {
                for (Map.Entry<String, Map<String, EMConversation>> e : STORE.entrySet()) {
                    if (!e.getKey().equals(from) && e.getValue().containsKey(to)) receivers.add(e.getKey());
                }
            } else if (!to.equals(from)) {
                receivers.add(to);
            }
        }
        for (String receiver : receivers) {
            final EMMessage copy = message.copyForReceiver();
            conversation(receiver, group ? to : from, type, true).add(copy);
            if (receiver.equals(EMClient.getInstance().getCurrentUser())) {
                EMClient.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        for (EMMessageListener l : listeners) l.onMessageReceived(Collections.singletonList(copy));
                    }
                });
            }
        }
    }
}
