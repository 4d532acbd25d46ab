/*
 * Bean for one data-field item; name, length and content are each kept as hex text.
 */
package com.wellador.myxutls.bean.tcp;

/**
 * 数据域中的一个数据项：名称(3字节)、长度(1字节)、内容，均为十六进制文本
 */
public class DFItemInfo {

    private String name;
    /**
     * The length stays as text, and nothing here checks it against the content.
     */
    private String length;
    private String content;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
