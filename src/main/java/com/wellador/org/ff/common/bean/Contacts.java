/*
 * Maps a friend contact to an xUtils database row and lets the same object act as a SectionItem in
 * a list grouped by letter. getContent and getResUrl return the name and avatar URL, and getHeader
 * works out a section letter from the name and caches it. Only fields marked @Column are mapped to
 * table columns, so header and top exist only in memory.
 */
package com.wellador.org.ff.common.bean;

import android.text.TextUtils;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "Contacts")
public class Contacts implements SectionItem, Serializable {

    @Column(name = "emchatId")
    public String emchatId;
    @Column(name = "ID",isId = true)
    public String friendId;
    @Column(name = "username")
    public String username;
    @Column(name = "name")
    public String name;
    public String header;
    public boolean top = false;
    @Column(name = "headImgUrl")
    public String headImgUrl;


    @Override
    public String getResUrl() {
        return getHeadImgUrl();
    }

    @Override
    public String getContent() {
        return getName();
    }

    @Override
    public String getHeader() {
        // A non-null header is returned as it is, including one filled by setName, so the letter
        // logic below runs only while header is still null. Examples: "alice" gives "A", "9lives"
        // gives null, and "张三" starts outside A to Z and gives "#".
        if (header != null)
            return header;
        if (TextUtils.isEmpty(getName()) || Character.isDigit(getName().charAt(0)))
            header = null;
        else {
            header = getName().substring(0, 1).toUpperCase();
            char c = header.charAt(0);
            if (c < 'A' || c > 'Z') {
                header = "#";
            }
        }
        return header;
    }

    @Override
    public String getType() {
        return "";
    }

    public String getEmchatId() {
        return emchatId;
    }

    public void setEmchatId(String emchatId) {
        this.emchatId = emchatId;
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        // Fills header straight from the raw first character, not upper-cased, or "#" for an empty
        // name; getHeader then returns that value unchanged.
        if (name.isEmpty()) this.header = "#";
        else
            this.header = name.substring(0, 1);
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }


}
