/* Stand-in for xUtils3 (org.xutils): a small working replacement written for this project. */
package org.xutils.http;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

/** URL, timeout, TLS factory and the ordered body parameters (String or File values) of one POST. */
public class RequestParams {
    private final String uri;
    private int connectTimeout = 15000;
    private boolean multipart;
    private SSLSocketFactory sslSocketFactory;
    private final List<Map.Entry<String, Object>> bodyParams = new ArrayList<>();

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public void setConnectTimeout(int connectTimeout) {
        if (connectTimeout > 0) this.connectTimeout = connectTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setMultipart(boolean multipart) {
        this.multipart = multipart;
    }

    /** True when set, or when a file was added (files can only travel as multipart). */
    public boolean isMultipart() {
        if (multipart) return true;
        for (Map.Entry<String, Object> e : bodyParams) {
            if (e.getValue() instanceof File) return true;
        }
        return false;
    }

    /** May be null: the platform default is used then. */
    public void setSslSocketFactory(SSLSocketFactory sslSocketFactory) {
        this.sslSocketFactory = sslSocketFactory;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new AbstractMap.SimpleImmutableEntry<String, Object>(name, value));
    }

    /** Several files may share one name; each becomes its own part. */
    public void addBodyParameter(String name, File file) {
        bodyParams.add(new AbstractMap.SimpleImmutableEntry<String, Object>(name, file));
    }

    public List<Map.Entry<String, Object>> getBodyParams() {
        return bodyParams;
    }
}
