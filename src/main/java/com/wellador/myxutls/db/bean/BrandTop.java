/*
 * Maps the BrandTop dictionary table to a bean with an ID key, CODE and NAMECH. It does not extend
 * CodeItem, so it has no PARENTCODE column, and its name column is NAMECH rather than NAME.
 */
package com.wellador.myxutls.db.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 车辆品牌顶级：CODE 为 2 位
 */
@Table(name = "BrandTop")
public class BrandTop {

    @Column(name = "ID", isId = true)
    private String id;
    @Column(name = "CODE")
    private String code;
    @Column(name = "NAMECH")
    private String nameCh;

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

    public String getNameCh() {
        return nameCh;
    }

    public void setNameCh(String nameCh) {
        this.nameCh = nameCh;
    }
}
