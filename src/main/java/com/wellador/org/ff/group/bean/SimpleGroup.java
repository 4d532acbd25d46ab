package com.wellador.org.ff.group.bean;

import android.text.TextUtils;

import com.wellador.org.ff.common.bean.SectionItem;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * A group (organisation) as listed by org/getOrgList and cached locally: its org code, chat group
 * id, name and avatar.
 */
@Table(name = "SimpleGroup")
public class SimpleGroup implements SectionItem, Serializable {

    /** Intent extra key of a SimpleGroup. */
    public static final String TAG = SimpleGroup.class.getSimpleName();

    @Column(name = "code", isId = true)
    private String code;
    @Column(name = "groupId")
    private String groupId;
    @Column(name = "name")
    private String name;
    @Column(name = "imgUrl")
    private String imgUrl;

    private transient String header;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /** Chat (Hyphenate) group id. */
    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        this.header = null;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /** First letter A-Z of the name in upper case, "#" for anything else. */
    @Override
    public String getHeader() {
        if (header == null) {
            if (TextUtils.isEmpty(name)) {
                header = "#";
            } else {
                char c = Character.toUpperCase(name.charAt(0));
                header = c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
            }
        }
        return header;
    }

    @Override
    public String getContent() {
        return getName();
    }

    @Override
    public String getResUrl() {
        return getImgUrl();
    }

    @Override
    public String getType() {
        return "";
    }
}
