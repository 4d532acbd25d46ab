/* Stand-in for xUtils3 (org.xutils): a small working replacement written for this project. */
package org.xutils;

import android.app.Application;

import org.xutils.db.DbManagerImpl;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/** Entry point: x.view(), x.http(), x.image(), x.getDb(config); x.Ext.init(app) keeps the Application. */
public final class x {
    /** System property that points every http(s) request at another scheme://host:port (path and query kept). */
    public static final String BACKEND_URL_PROPERTY = "cdt.backend.url";

    private static final ViewInjector VIEW = new ViewInjector();
    private static final HttpManager HTTP = new HttpManager();
    private static final ImageManager IMAGE = new ImageManager();
    private static volatile Application app;

    /** Background threads shared by the http and image managers (daemon, so they never keep a JVM alive). */
    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        private int count;

        @Override
        public synchronized Thread newThread(Runnable r) {
            Thread t = new Thread(r, "xutils-" + (++count));
            t.setDaemon(true);
            return t;
        }
    });

    private x() {
    }

    public static ViewInjector view() {
        return VIEW;
    }

    public static HttpManager http() {
        return HTTP;
    }

    public static ImageManager image() {
        return IMAGE;
    }

    public static DbManager getDb(DbManager.DaoConfig config) {
        return DbManagerImpl.getInstance(config);
    }

    /** The Application given to Ext.init, or null before that. */
    public static Application app() {
        return app;
    }

    /**
     * When the system property cdt.backend.url is set, replaces scheme, host and port of an http(s) URL
     * with it and keeps path, query and fragment; other URLs (and every URL when unset) come back unchanged.
     */
    public static String rewriteUrl(String url) {
        String base = System.getProperty(BACKEND_URL_PROPERTY);
        if (base == null || base.trim().isEmpty() || url == null) return url;
        String lower = url.toLowerCase(java.util.Locale.ROOT);
        if (!lower.startsWith("http://") && !lower.startsWith("https://")) return url;
        int start = url.indexOf("://") + 3;
        int end = url.length();
        for (char c : new char[]{'/', '?', '#'}) {
            int i = url.indexOf(c, start);
            if (i >= 0 && i < end) end = i;
        }
        base = base.trim();
        while (base.endsWith("/")) base = base.substring(0, base.length() - 1);
        return base + url.substring(end);
    }

    public static class Ext {
        private Ext() {
        }

        public static void init(Application application) {
            app = application;
        }

        /** Accepted for compatibility: errors are always logged through LogUtil. */
        public static void setDebug(boolean isDebug) {
        }
    }
}
