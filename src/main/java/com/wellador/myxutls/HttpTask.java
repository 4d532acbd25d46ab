/*
 * Base for an HTTP request task. Subclasses implement execute using the URL and entity in
 * paramsHolder, which a builder replaces with its own holder.
 */
package com.wellador.myxutls;

/**
 * Package com.wellador.myxutls.
 * <p>
 * Features :
 * <p>
 * 基于参数创建者的Http请求任务
 */

public abstract class HttpTask<T extends HttpTaskEntity> {

    HttpTaskParamsHolder<T> paramsHolder = new HttpTaskParamsHolder<>();

    public HttpTaskParamsHolder<T> getParamsHolder() {
        return paramsHolder;
    }

    public void setParamsHolder(HttpTaskParamsHolder<T> paramsHolder) {
        this.paramsHolder = paramsHolder;
    }

    public abstract void execute();

}
