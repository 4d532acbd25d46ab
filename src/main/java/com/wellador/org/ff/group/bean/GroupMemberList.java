package com.wellador.org.ff.group.bean;

/**
 * A group member as org/getOrgMemberList delivers it (keys id, name, emchatId, headImgUrl, type).
 * It is the GroupMember of the group detail under that list's key names: id is the user id, name
 * the member name and type the org-type code (1 群主, 11 管理员, 21 member), which getType() shows as
 * its label.
 */
public class GroupMemberList extends GroupMember {

    private String emchatId;

    public String getId() {
        return getUserId();
    }

    public void setId(String id) {
        setUserId(id);
    }

    public String getName() {
        return getMemberName();
    }

    public void setName(String name) {
        if (name != null) {
            setMemberName(name);
        }
    }

    public String getEmchatId() {
        return emchatId;
    }

    public void setEmchatId(String emchatId) {
        this.emchatId = emchatId;
    }

    /** Stores an org-type code such as "11" (admin) or "21" (member); non-numbers count as 0. */
    public void setType(String type) {
        int code;
        try {
            code = Integer.parseInt(type.trim());
        } catch (Exception e) {
            code = 0;
        }
        setOrgType(code);
    }
}
