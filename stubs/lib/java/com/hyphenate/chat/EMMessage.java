/* Stand-in for the Hyphenate chat SDK (com.hyphenate): a plain in-process replacement written for this project. */
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

/**
 * A chat message. Attributes are kept as set (boolean, int or String); the typed getters convert where they can:
 * getStringAttribute gives the text of any attribute, getIntAttribute parses a numeric String, and
 * getBooleanAttribute accepts "true"/"false". A missing or unconvertible attribute gives the default.
 */
public class EMMessage {
    /**
     * This stub has only three message types. The SDK also has others, such as VOICE, VIDEO, FILE
     * and CMD.
     */
    public enum Type { TXT, IMAGE, LOCATION }

    public enum Direct { SEND, RECEIVE }

    /**
     * The SDK also has a ChatRoom chat type, which this stub lacks.
     */
    public enum ChatType { Chat, GroupChat }

    /**
     * The SDK's Status also includes INPROGRESS. The stub goes straight from CREATE to SUCCESS or
     * FAIL inside sendMessage.
     */
    public enum Status { CREATE, SUCCESS, FAIL }

    private String from;
    private String to;
    private Type type;
    private Direct direct = Direct.SEND;
    private ChatType chatType = ChatType.Chat;
    private Status status = Status.CREATE;
    private EMMessageBody body;
    private long msgTime;
    private boolean unread;
    private Map<String, Object> attributes = new HashMap<>();

    private static EMMessage createSend(Type type, EMMessageBody body, String to) {
        EMMessage m = new EMMessage();
        m.from = EMClient.getInstance().getCurrentUser();
        m.to = to;
        m.type = type;
        m.body = body;
        m.msgTime = System.currentTimeMillis();
        return m;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return createSend(Type.TXT, new EMTextMessageBody(content), to);
    }

    /**
     * The stub ignores sendOriginalImage. The SDK uses it to choose between sending the full image
     * and a compressed one.
     */
    public static EMMessage createImageSendMessage(String imagePath, boolean sendOriginalImage, String to) {
        return createSend(Type.IMAGE, new EMImageMessageBody(imagePath), to);
    }

    public static EMMessage createLocationSendMessage(double latitude, double longitude, String address, String to) {
        return createSend(Type.LOCATION, new EMLocationMessageBody(address, latitude, longitude), to);
    }

    /** The receiver's copy: same body and attributes, direction RECEIVE, unread. */
    synchronized EMMessage copyForReceiver() {
        EMMessage m = new EMMessage();
        m.from = from;
        m.to = to;
        m.type = type;
        m.direct = Direct.RECEIVE;
        m.chatType = chatType;
        m.status = Status.SUCCESS;
        m.body = body;
        m.msgTime = msgTime;
        m.unread = true;
        m.attributes = new HashMap<>(attributes);
        return m;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public Status status() {
        return status;
    }

    void setStatus(Status status) {
        this.status = status;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public boolean isUnread() {
        return unread;
    }

    void setUnread(boolean unread) {
        this.unread = unread;
    }

    public synchronized void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    public synchronized void setAttribute(String key, int value) {
        attributes.put(key, value);
    }

    public synchronized void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public synchronized String getStringAttribute(String key, String defaultValue) {
        Object v = attributes.get(key);
        return v == null ? defaultValue : String.valueOf(v);
    }

    public synchronized int getIntAttribute(String key, int defaultValue) {
        Object v = attributes.get(key);
        if (v instanceof Number) return ((Number) v).intValue();
        if (v instanceof String) {
            try {
                return Integer.parseInt(((String) v).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public synchronized boolean getBooleanAttribute(String key, boolean defaultValue) {
        Object v = attributes.get(key);
        if (v instanceof Boolean) return (Boolean) v;
        if ("true".equals(v) || "false".equals(v)) return Boolean.parseBoolean((String) v);
        return defaultValue;
    }
}
