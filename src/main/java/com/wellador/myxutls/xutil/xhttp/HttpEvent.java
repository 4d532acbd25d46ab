/*
 * Plain mutable holder for one request's outcome: a task id, a validity flag, a message, a status
 * code, a typed payload and an untyped extra object, with no logic beyond getters and setters.
 */
package com.wellador.myxutls.xutil.xhttp;

/**
 * 网络请求结果事件（经 EventBus 发送）
 */
public class HttpEvent<T> {

    private int taskID;
    private boolean valid;
    private String msg;
    private int status;
    private T data;
    /**
     * Untyped, so a receiver must cast it to whatever the sender stored.
     */
    private Object bundle;

    public int getTaskID() {
        return taskID;
    }

    public void setTaskID(int taskID) {
        this.taskID = taskID;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public Object getBundle() {
        return bundle;
    }

    public void setBundle(Object bundle) {
        this.bundle = bundle;
    }
}
