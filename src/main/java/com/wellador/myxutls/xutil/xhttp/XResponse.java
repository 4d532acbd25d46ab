/*
 * Mutable bean for the response envelope: an int flag, a message and a generic result, with no
 * logic beyond getters and setters.
 */
package com.wellador.myxutls.xutil.xhttp;

/**
 * 接口返回数据：{"flag":int,"msg":"...","result":T}
 */
public class XResponse<T> {

    private int flag;
    private String msg;
    private T result;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
