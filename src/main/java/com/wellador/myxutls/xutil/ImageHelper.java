/*
 * Starts a square crop in a separate activity and shrinks batches of images on a background
 * thread. imageCutAndSaveLocial walks the paths in order and calls compress for each one. compress
 * reads the bounds first, picks a power-of-two sample size and writes a JPEG through save. The
 * batch result, or its failure, comes back to the caller as one Message on the given handler.
 */
package com.wellador.myxutls.xutil;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片裁剪与压缩
 */
public class ImageHelper {

    /** startPhotoZoom 的结果在 onActivityResult 中的请求码 */
    public static final int REQUEST_CROP = 291;
    /** imageCutAndSaveLocial 失败时的 Message.what */
    public static final int MSG_FAILED = -1;
    /**
     * The longest side, in pixels, that the sample size must bring each image down to or below.
     */
    private static final int MAX_SIDE = 1280;

    private static ImageHelper instance;

    public static synchronized ImageHelper getInstance() {
        if (instance == null) {
            instance = new ImageHelper();
        }
        return instance;
    }

    /**
     * 把 uri 的图片居中裁成 size x size 的正方形，写入 out（JPEG）；结果以请求码 291 回到 activity
     */
    public static void startPhotoZoom(Activity activity, Uri uri, File out, int size) {
        // The crop runs in MultiPhotoSelectorActivity, which gets the source, output path and size
        // as extras.
        Intent it = new Intent(activity, MultiPhotoSelectorActivity.class);
        it.putExtra(MultiPhotoSelectorActivity.EXTRA_CROP_SOURCE, uri);
        it.putExtra(MultiPhotoSelectorActivity.EXTRA_CROP_OUTPUT, out.getAbsolutePath());
        it.putExtra(MultiPhotoSelectorActivity.EXTRA_CROP_SIZE, size);
        activity.startActivityForResult(it, REQUEST_CROP);
    }

    /**
     * 在后台线程把每张图缩到最长边不超过 1280 像素，另存为临时目录中的 JPEG。完成后向 handler 发送
     * Message(what, obj = 新文件路径的 List&lt;String&gt;，顺序同 paths)；任何一张失败则发送 what = MSG_FAILED
     */
    public void imageCutAndSaveLocial(final List<String> paths, final int what, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> result = new ArrayList<>();
                try {
                    // Output goes to image_cut under the JVM temp directory; the mkdirs result is
                    // ignored, so a missing directory shows up later as a write failure.
                    File dir = new File(System.getProperty("java.io.tmpdir"), "image_cut");
                    dir.mkdirs();
                    for (int i = 0; i < paths.size(); i++) {
                        // Time plus index keeps file names within one batch distinct, even inside
                        // the same millisecond.
                        File out = new File(dir, "img_" + System.currentTimeMillis() + "_" + i + ".jpg");
                        compress(paths.get(i), out);
                        result.add(out.getAbsolutePath());
                    }
                    // Sent only after every image succeeds; after a failure, outputs already
                    // written stay on disk and no partial list is sent.
                    handler.sendMessage(Message.obtain(handler, what, result));
                } catch (Exception e) {
                    // Any exception, including decode and write errors, ends the batch with
                    // MSG_FAILED and no list.
                    handler.sendMessage(Message.obtain(handler, MSG_FAILED));
                }
            }
        }).start();
    }

    private static void compress(String path, File out) throws IOException {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        // A bounds-only decode fills outWidth and outHeight without loading pixels; a file that
        // cannot be decoded ends up failing at the null check below.
        decode(path, o);
        int sample = 1;
        // Doubles until the scaled longest side fits; e.g. at 4000 px, 4000/1 and 4000/2 exceed
        // 1280 but 4000/4 = 1000 does not, so sample is 4. Integer division rounds down, so 2570/2
        // = 1285 still doubles.
        while (Math.max(o.outWidth, o.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        // A fresh Options clears inJustDecodeBounds, so this second decode returns pixels.
        o = new BitmapFactory.Options();
        o.inSampleSize = sample;
        Bitmap bm = decode(path, o);
        if (bm == null) throw new IOException("cannot decode " + path);
        // Writes JPEG at quality 80.
        save(bm, out, 80);
    }

    private static Bitmap decode(String path, BitmapFactory.Options o) throws IOException {
        // try-with-resources closes the stream even when decoding throws.
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, o);
        }
    }

    static void save(Bitmap bm, File out, int quality) throws IOException {
        File dir = out.getAbsoluteFile().getParentFile();
        // Parent directories are created first; the mkdirs result is not checked, so any failure
        // surfaces from FileOutputStream.
        if (dir != null) dir.mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            // A false result from compress becomes IOException, so callers see one failure path.
            if (!bm.compress(Bitmap.CompressFormat.JPEG, quality, os)) throw new IOException("cannot write " + out);
        }
    }
}
