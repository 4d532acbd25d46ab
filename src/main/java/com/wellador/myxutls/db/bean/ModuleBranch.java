package com.wellador.myxutls.db.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 模块日志分支
 */
@Table(name = "ModuleBranch")
public class ModuleBranch {

    @Column(name = "ID", isId = true)
    private String id;
    @Column(name = "CODE")
    private String code;
    @Column(name = "PARENTCODE")
    private String parentCode;
    @Column(name = "NAME")
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
