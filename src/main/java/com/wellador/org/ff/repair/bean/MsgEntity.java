package com.wellador.org.ff.repair.bean;

/**
 * Content of an order chat message (JSON in a message attribute): the order id and a short text.
 */
public class MsgEntity {

    private String projectId;
    private String desc;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
