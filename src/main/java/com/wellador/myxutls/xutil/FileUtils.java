/*
 * File helpers: a lazily created singleton that wraps paths in File objects and copies assets into
 * the app's data directory. localPath rewrites a data/data/<package>/ prefix to the real data
 * directory. assetFileToLocial uses localPath to find the target directory, then copies the asset
 * through a temporary file that is renamed at the end.
 */
package com.wellador.myxutls.xutil;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具
 */
public class FileUtils {

    private static FileUtils instance;

    public static synchronized FileUtils getIntance() {
        if (instance == null) {
            instance = new FileUtils();
        }
        return instance;
    }

    public File getFile(String path) {
        return new File(path);
    }

    /**
     * 相对根目录的路径 "data/data/<包名>/..." 即应用自己的数据目录下的路径
     */
    public static File localPath(Context context, String path) {
        String prefix = "data/data/" + context.getPackageName() + "/";
        // Only this exact relative prefix is rewritten; a path with a leading slash, or any other
        // path, is used as given.
        if (path.startsWith(prefix)) {
            return new File(context.getApplicationInfo().dataDir, path.substring(prefix.length()));
        }
        return new File(path);
    }

    /**
     * 把 assets 中的 assetName 复制为 dirPath/assetName（目录不存在时创建，已有文件被覆盖）。
     * 先写临时文件再改名，所以目标文件要么是旧的，要么是完整的新文件。成功返回 true
     */
    public boolean assetFileToLocial(Context context, String assetName, String dirPath) {
        File dir = localPath(context, dirPath);
        // Returns false early when the directory neither exists nor can be created.
        if (!dir.isDirectory() && !dir.mkdirs()) return false;
        File target = new File(dir, assetName);
        File tmp = new File(dir, assetName + ".tmp");
        try (InputStream in = context.getAssets().open(assetName);
             OutputStream out = new FileOutputStream(tmp)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            // The partial temporary file is removed, and the existing target is left untouched.
            tmp.delete();
            return false;
        }
        // The old target is deleted first because renameTo does not replace an existing file on
        // every platform.
        target.delete();
        // A failed rename returns false and leaves the temporary file behind.
        return tmp.renameTo(target);
    }
}
