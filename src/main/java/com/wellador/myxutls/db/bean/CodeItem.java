/*
 * Column mapping shared by the dictionary tables. It carries no @Table of its own, so each
 * subclass names its table and inherits the ID key plus the CODE, PARENTCODE and NAME columns.
 */
package com.wellador.myxutls.db.bean;

import org.xutils.db.annotation.Column;

/**
 * 字典数据的一行：编号、代码、上级代码、名称（各字典表共用的列）
 */
public class CodeItem {

    @Column(name = "ID", isId = true)
    private String id;
    @Column(name = "CODE")
    private String code;
    /**
     * Holds the parent's CODE, which links rows into a tree within one table; nothing here checks
     * that the parent exists.
     */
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
