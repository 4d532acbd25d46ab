/*
 * Stand-in for the app's backend (the https hosts that the code names): a small working replacement,
 * in-process, on a free loopback port (com.sun.net.httpserver), with its state in memory.
 * The xUtils http stand-in sends every request here when the system property cdt.backend.url is set.
 * Requests are form posts (multipart for uploads): appId, userId, temKey, language, params (JSON text).
 * Answers are {"flag":..., "msg":..., "result":...}; each endpoint computes its answer from the request and
 * from what earlier requests stored.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class Backend {

    /** One request as the app sends it. */
    public static class Request {
        public final String path;
        public final Map<String, String> form = new HashMap<>();
        public final Map<String, List<byte[]>> files = new HashMap<>();
        public JSONObject params = new JSONObject();

        Request(String path) { this.path = path; }

        public String field(String name) { return form.get(name); }

        public String param(String name) { return params.getString(name); }
    }

    /** An answer other than plain success: thrown by a route. */
    public static class Reply extends RuntimeException {
        final int flag;
        public Reply(int flag, String msg) { super(msg); this.flag = flag; }
    }

    public interface Route {
        /** Returns the result (null for none); throws Reply for a refusal. */
        Object handle(Request request);
    }

    private static Backend instance;

    private final HttpServer server;
    /** The last request served, for checks of the envelope. */
    public volatile Request last;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<String, String> messages = new HashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);
    public final Store store = new Store();

    /** Starts the stand-in once per JVM and points the app at it (system property cdt.backend.url). */
    public static synchronized Backend start() {
        if (instance == null) {
            try {
                instance = new Backend();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // Again on each call: a test in another Robolectric sandbox (e.g. native graphics) has its own instance.
        System.setProperty("cdt.backend.url", instance.url());
        return instance;
    }

    private Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        Routes.install(this);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** A user registered earlier (as the back office would add one). */
    public JSONObject addUser(String mobile, String password, String name) {
        synchronized (store) {
            return AccountRoutes.newUser(this, mobile, name, password);
        }
    }

    /** Back office: the payment provider (Alipay) notifies that the pay order out_trade_no was paid. */
    public void alipayNotify(String outTradeNo) {
        synchronized (store) {
            WalletRoutes.paid(store, outTradeNo);
        }
    }

    /** Keeps an uploaded file and answers the URL that serves it back. */
    public String keepFile(byte[] content) {
        String path = "/files/" + nextId() + ".jpg";
        store.files.put(path, content);
        return url() + path;
    }

    public String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** Registers a route by the last two segments of its path, e.g. "user/login". */
    public void route(String name, String okMessage, Route route) {
        routes.put(name, route);
        messages.put(name, okMessage);
    }

    private void serve(HttpExchange exchange) throws IOException {
        if ("GET".equals(exchange.getRequestMethod())) {
            byte[] file = store.files.get(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (file != null) out.write(file);
            }
            return;
        }
        String answer;
        try {
            Request request = parse(exchange);
            last = request;
            answer = answer(request);
        } catch (RuntimeException e) {
            answer = envelope(-1, "服务器错误: " + e, null);
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String answer(Request request) {
        String[] parts = request.path.replaceAll("/+", "/").split("/");
        String name = parts.length >= 2 ? parts[parts.length - 2] + "/" + parts[parts.length - 1] : request.path;
        Route route = routes.get(name);
        if (route == null) {
            return envelope(2, "未知的请求: " + name, null);
        }
        try {
            synchronized (store) {
                Object result = route.handle(request);
                return envelope(result == null ? 0 : 1, messages.get(name), result);
            }
        } catch (Reply reply) {
            return envelope(reply.flag, reply.getMessage(), null);
        }
    }

    private static String envelope(int flag, String msg, Object result) {
        JSONObject json = new JSONObject(true);
        json.put("flag", flag);
        json.put("msg", msg);
        if (result != null) {
            json.put("result", result);
        }
        return json.toJSONString();
    }

    private Request parse(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange.getRequestURI().getPath());
        byte[] body = readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(request, body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    request.form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        String params = request.form.get("params");
        if (params != null && !params.isEmpty()) {
            request.params = params.trim().startsWith("{") ? JSON.parseObject(params) : Cipher.decryptJson(params);
        }
        return request;
    }

    private static void parseMultipart(Request request, byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        for (String part : text.split(java.util.regex.Pattern.quote(delimiter))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                request.files.computeIfAbsent(name.group(1), k -> new ArrayList<>()).add(bytes);
            } else {
                request.form.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
