/* Stand-in for xUtils3 (org.xutils): a small working replacement written for this project. */
package org.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import org.xutils.common.util.LogUtil;
import org.xutils.image.ImageOptions;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Returned by x.image(). bind() (main thread) shows the loading drawable, loads and decodes the image on a
 * worker thread, crops it (circle or rounded corners) and sets it on the main thread unless the view was
 * bound to another image meanwhile; on failure it shows the failure drawable.
 * URIs: http(s) (rewritten by x.rewriteUrl), assets://name, file:/path or file:///path, content://, /path.
 */
public final class ImageManager {
    private static final int MAX_SIZE = 1024;
    private static final int TIMEOUT = 15000;

    private final LruCache<String, Bitmap> memCache =
            new LruCache<String, Bitmap>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, 32L << 20)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
    /** Latest request per view; touched on the main thread only. */
    private final Map<ImageView, String> current = new WeakHashMap<>();

    ImageManager() {
    }

    public void bind(final ImageView view, final String uri, ImageOptions options) {
        final ImageOptions opts = options != null ? options : new ImageOptions.Builder().build();
        final String key = uri + "#" + (opts.isCircular() ? "circle" : String.valueOf(opts.getRadius()));
        // Only this memory cache is kept. xUtils also stores downloaded images in a disk cache, so
        // in this stub every memory-cache miss loads the image from its source again.
        Bitmap cached = opts.isUseMemCache() ? memCache.get(key) : null;
        if (cached != null) {
            current.remove(view);
            view.setImageBitmap(cached);
            return;
        }
        current.put(view, key);
        if (opts.getLoadingDrawableId() != 0) view.setImageResource(opts.getLoadingDrawableId());
        final Context context = view.getContext().getApplicationContext();
        final Handler main = new Handler(Looper.getMainLooper());
        x.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                Throwable error = null;
                try {
                    bitmap = crop(decode(load(context, uri)), opts);
                } catch (Throwable e) {
                    error = e;
                }
                final Bitmap result = bitmap;
                final Throwable failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null && opts.isUseMemCache()) memCache.put(key, result);
                        if (!key.equals(current.get(view))) return;
                        current.remove(view);
                        if (result != null) {
                            view.setImageBitmap(result);
                        } else {
                            LogUtil.e("image: cannot load " + uri, failure);
                            if (opts.getFailureDrawableId() != 0) view.setImageResource(opts.getFailureDrawableId());
                        }
                    }
                });
            }
        });
    }

    private static byte[] load(Context context, String uri) throws IOException {
        String lower = uri.toLowerCase(Locale.ROOT);
        InputStream in;
        HttpURLConnection conn = null;
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            conn = (HttpURLConnection) new URL(x.rewriteUrl(uri)).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) throw new IOException("HTTP " + code + " for " + conn.getURL());
            in = conn.getInputStream();
        } else if (lower.startsWith("assets://")) {
            in = context.getAssets().open(uri.substring("assets://".length()));
        } else if (lower.startsWith("content:")) {
            in = context.getContentResolver().openInputStream(Uri.parse(uri));
        } else if (lower.startsWith("file:")) {
            in = new FileInputStream(Uri.parse(uri).getPath());
        } else if (uri.startsWith("/")) {
            in = new FileInputStream(uri);
        } else {
            throw new FileNotFoundException("unsupported image uri: " + uri);
        }
        if (in == null) throw new FileNotFoundException(uri);
        try {
            return HttpManager.readAll(in);
        } finally {
            in.close();
            if (conn != null) conn.disconnect();
        }
    }

    /** Decodes, subsampled so that neither side exceeds MAX_SIZE by more than a factor of 2. */
    private static Bitmap decode(byte[] data) throws IOException {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        // Subsampling here only follows the fixed MAX_SIZE limit. xUtils instead scales to the
        // options' maximum size or to the view's size, which play no part in this stub.
        int sample = 1;
        while (Math.max(opts.outWidth, opts.outHeight) / (sample * 2) >= MAX_SIZE) sample *= 2;
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        if (bitmap == null) throw new IOException("not a decodable image (" + data.length + " bytes)");
        return bitmap;
    }

    private static Bitmap crop(Bitmap src, ImageOptions opts) {
        if (!opts.isCircular() && opts.getRadius() <= 0) return src;
        int w = src.getWidth();
        int h = src.getHeight();
        Bitmap source = src;
        if (opts.isCircular()) {
            int size = Math.min(w, h);
            source = Bitmap.createBitmap(src, (w - size) / 2, (h - size) / 2, size, size);
            w = h = size;
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Canvas canvas = new Canvas(out);
        if (opts.isCircular()) {
            canvas.drawCircle(w / 2f, h / 2f, w / 2f, paint);
        } else {
            canvas.drawRoundRect(new RectF(0, 0, w, h), opts.getRadius(), opts.getRadius(), paint);
        }
        return out;
    }
}
