/*
 * A serializable group member that also serves as a SectionItem in a sectioned list. getContent
 * gives the member name, getResUrl the head image, getType a role label taken from orgType, and
 * getHeader an index letter. The index letter is cached in a field and worked out again whenever
 * setMemberName runs.
 */
package com.wellador.org.ff.group.bean;

import android.text.TextUtils;

import com.wellador.org.ff.common.Constant;
import com.wellador.org.ff.common.bean.SectionItem;

import java.io.Serializable;

public class GroupMember implements Serializable, SectionItem {
    String userId;
    String memberName;
    String headImgUrl;
    /**
     * Cached section letter; null means it has not been worked out yet.
     */
    String header;
    String userName;
    int orgType;

    @Override
    public String getResUrl() {
        return getHeadImgUrl();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String getContent() {
        return memberName;
    }

    @Override
    public String getHeader() {
        // A non-null header is returned as is; setMemberName sets it through the mapping below.
        if (header != null) {
            return header;
        }
        // Checking for empty first keeps charAt(0) from being called on an empty name.
        if (TextUtils.isEmpty(getMemberName()) || Character.isDigit(getMemberName().charAt(0))) {
            header = null;
        } else {
            // 判断首字母是否是英文字母
            header = getMemberName().substring(0, 1).toUpperCase();
            char temp = header.charAt(0);
            // Anything outside A–Z after upper-casing, such as "_" or a Chinese character, becomes
            // "#"; "z" becomes "Z".
            if (temp < 'A' || temp > 'Z') {
                header = "#";
            }
        }
        return header;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
        // The header is worked out again by getHeader, so "bob" gives "B" and "张三" gives "#"; an
        // empty or digit-led name, for which getHeader gives null, gets "#" too.
        header = null;
        if (getHeader() == null) header = "#";
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getOrgType() {
        return orgType;
    }

    @Override
    public String getType() {
        // The creator shows 群主 and an admin 管理员; every other org type gives an empty label.
        switch(getOrgType()){
            case Constant.USER_ORG_TYPE.CREATOR:
                return "群主";
            case Constant.USER_ORG_TYPE.ADMIN:
                return "管理员";
            default:
                return "";

        }
    }

    public void setOrgType(int orgType) {
        this.orgType = orgType;
    }
}
