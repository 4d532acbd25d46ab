/*
 * Holds one message-list entry as plain getters and setters, with no checks or defaults beyond
 * Java's. An entry that is not set keeps 0 for type and state, and null for the text fields.
 */
package com.wellador.org.ff.contacts;

/**
 * One entry of chat/findPMsgList: a friend request (type 1, from sendId) or a group invitation
 * (type 2, to the group relateId / orgName). state 0 means not yet handled.
 */
public class AddFriendNotification {

    /**
     * Identifies the notification entry itself, apart from sendId and relateId.
     */
    private String id;
    private int type;
    /**
     * Stored as given; no method here changes it once the entry is handled.
     */
    private int state;
    private String name;
    private String username;
    private String orgName;
    private String sendId;
    private String relateId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getSendId() {
        return sendId;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public String getRelateId() {
        return relateId;
    }

    public void setRelateId(String relateId) {
        this.relateId = relateId;
    }
}
