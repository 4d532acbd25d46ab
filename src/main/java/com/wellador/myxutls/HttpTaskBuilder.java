/*
 * Collects a URL and an entity in a params holder through chainable setters. A subclass's build
 * creates its task and then calls applyParams.
 */
package com.wellador.myxutls;

/**
 * Package com.wellador.myxutls.
 * <p>
 * Features :
 * <p>
 * 参数创建者
 */

public abstract class HttpTaskBuilder<T extends HttpTaskEntity> {

    HttpTaskParamsHolder<T> paramsHolder = new HttpTaskParamsHolder<>();

    public String getUrl() {
        return paramsHolder.getUrl();
    }

    public T getEntity() {
        return paramsHolder.getEntity();
    }

    public HttpTaskBuilder setUrl(String url) {
        paramsHolder.setUrl(url);
        return this;
    }

    public HttpTaskBuilder setEntity(T entity) {
        paramsHolder.setEntity(entity);
        return this;
    }

    // 将参数注入任务
    protected void applyParams(HttpTask<T> task) {
        // Passes the holder object itself, so the builder and every task it builds share it. Later
        // setter calls on the builder therefore change those tasks as well.
        task.setParamsHolder(paramsHolder);
    }

    public HttpTaskParamsHolder<T> getParamsHolder() {
        return paramsHolder;
    }

    // 构造方法，子类实现
    public abstract HttpTask<T> build();
}
