/*
 * Mutable container that pairs a request URL with a typed task entity; both fields start null and
 * change only through the plain setters, with no validation.
 */
package com.wellador.myxutls;

/**
 * Package com.wellador.myxutls.
 * <p>
 * Features :
 * <p>
 * 请求参数容器：url 与请求实体，由 builder 与任务共享
 */

public class HttpTaskParamsHolder<T extends HttpTaskEntity> {

    private String url;
    private T entity;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public T getEntity() {
        return entity;
    }

    public void setEntity(T entity) {
        this.entity = entity;
    }
}
