/*
 * Holds a group's details as plain fields; it is Serializable so it can be put in a Bundle. Only
 * getMemberList adds any logic.
 */
package com.wellador.org.ff.group.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A group's details from org/findOrgDetail. userOrgType is the viewer's role in it (1 owner,
 * 11 admin, 21 member).
 */
public class GroupDetail implements Serializable {

    private String code;
    private String orgName;
    private String imgUrl;
    /**
     * Stored as the server sent it, not counted from memberList, so the two can differ.
     */
    private int memberCount;
    /**
     * Stays 0 when the reply leaves it out, which matches none of the three roles.
     */
    private int userOrgType;
    private List<GroupMember> memberList;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getUserOrgType() {
        return userOrgType;
    }

    public void setUserOrgType(int userOrgType) {
        this.userOrgType = userOrgType;
    }

    /** Never null (an empty list when the reply had none). */
    public List<GroupMember> getMemberList() {
        // When the field is null, a new empty list is returned on each call, so adding to that
        // list stores nothing in this object.
        return memberList == null ? new java.util.ArrayList<GroupMember>() : memberList;
    }

    public void setMemberList(List<GroupMember> memberList) {
        this.memberList = memberList;
    }
}
