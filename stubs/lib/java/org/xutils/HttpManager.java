/* Stand-in for xUtils3 (org.xutils): a small working replacement written for this project. */
package org.xutils;

import android.os.Handler;
import android.os.Looper;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;

/**
 * Returned by x.http(). post() sends the request on a worker thread with HttpURLConnection (URL rewritten
 * by x.rewriteUrl) and reports on the main thread: onSuccess(body) for HTTP 2xx, else onError(ex, false);
 * then onFinished().
 */
public final class HttpManager {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    HttpManager() {
    }

    @SuppressWarnings("unchecked")
    public <T> Callback.Cancelable post(final RequestParams params, final Callback.CommonCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        final Task task = new Task();
        x.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Object result = null;
                Throwable error = null;
                try {
                    // Each request is made once. xUtils retries failed requests by default,
                    // according to the RequestParams max retry count, but this stub does not.
                    result = execute(params);
                } catch (Throwable e) {
                    error = e;
                }
                final Object r = result;
                final Throwable err = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (task.isCancelled()) {
                                callback.onCancelled(new Callback.CancelledException("cancelled"));
                            } else if (err != null) {
                                callback.onError(err, false);
                            } else {
                                try {
                                    // The body is always passed on as a String. xUtils instead
                                    // parses it into the callback's type argument, such as a
                                    // JSONObject or a File. Here, any T other than String makes
                                    // the callback's own cast fail inside onSuccess, and the
                                    // failure is reported through onError with isOnCallback true.
                                    callback.onSuccess((T) r);
                                } catch (Throwable e) {
                                    callback.onError(e, true);
                                }
                            }
                        } finally {
                            callback.onFinished();
                        }
                    }
                });
            }
        });
        return task;
    }

    private static String execute(RequestParams params) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(x.rewriteUrl(params.getUri())).openConnection();
        try {
            if (conn instanceof HttpsURLConnection && params.getSslSocketFactory() != null) {
                ((HttpsURLConnection) conn).setSSLSocketFactory(params.getSslSocketFactory());
            }
            conn.setConnectTimeout(params.getConnectTimeout());
            conn.setReadTimeout(Math.max(params.getConnectTimeout(), 15000));
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            if (params.isMultipart()) {
                String boundary = "----xutils" + UUID.randomUUID().toString().replace("-", "");
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                conn.setChunkedStreamingMode(0);
                try (OutputStream out = conn.getOutputStream()) {
                    writeMultipart(out, params, boundary);
                }
            } else {
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                StringBuilder body = new StringBuilder();
                for (Map.Entry<String, Object> e : params.getBodyParams()) {
                    if (body.length() > 0) body.append('&');
                    body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
                }
                byte[] bytes = body.toString().getBytes(UTF8);
                conn.setFixedLengthStreamingMode(bytes.length);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(bytes);
                }
            }
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                // Here a non-2xx answer becomes a plain IOException. xUtils reports it as an
                // HttpException that carries the response code.
                throw new IOException("HTTP " + code + " " + conn.getResponseMessage() + " for " + conn.getURL());
            }
            try (InputStream in = conn.getInputStream()) {
                return new String(readAll(in), UTF8);
            }
        } finally {
            conn.disconnect();
        }
    }

    private static void writeMultipart(OutputStream out, RequestParams params, String boundary) throws IOException {
        for (Map.Entry<String, Object> e : params.getBodyParams()) {
            StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"").append(quote(e.getKey())).append('"');
            Object value = e.getValue();
            if (value instanceof File) {
                File file = (File) value;
                String type = URLConnection.guessContentTypeFromName(file.getName());
                head.append("; filename=\"").append(quote(file.getName())).append("\"\r\n")
                        .append("Content-Type: ").append(type != null ? type : "application/octet-stream");
                out.write(head.append("\r\n\r\n").toString().getBytes(UTF8));
                try (InputStream in = new FileInputStream(file)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                }
            } else {
                head.append("\r\nContent-Type: text/plain; charset=UTF-8");
                out.write(head.append("\r\n\r\n").toString().getBytes(UTF8));
                out.write(String.valueOf(value).getBytes(UTF8));
            }
            out.write("\r\n".getBytes(UTF8));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(UTF8));
    }

    private static String quote(String s) {
        return s.replace("\"", "%22").replace("\r", "").replace("\n", "");
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
        return bytes.toByteArray();
    }

    /** Cancelling before the answer is delivered turns it into onCancelled (the request itself still runs). */
    private static final class Task implements Callback.Cancelable {
        private volatile boolean cancelled;

        @Override
        public void cancel() {
            cancelled = true;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }
    }
}
