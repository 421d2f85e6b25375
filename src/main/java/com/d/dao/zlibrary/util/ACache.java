/*
 * String cache that stores each key as one file under the app cache directory's ACache folder. get
 * hands out one shared instance per directory path, and put and getAsString are synchronized on it
 * so reads and writes of that cache do not interleave. I/O errors are printed and swallowed rather
 * than thrown.
 */
package com.d.dao.zlibrary.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件缓存：每个key一个文件，保存在应用缓存目录的ACache下
 */
public class ACache {

    /**
     * Keyed by absolute directory path, so every Context of the same app maps to one instance and
     * one lock.
     */
    private static final Map<String, ACache> instances = new HashMap<>();
    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static synchronized ACache get(Context ctx) {
        File dir = new File(ctx.getCacheDir(), "ACache");
        ACache cache = instances.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            instances.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    private File file(String key) {
        // Uri.encode turns the key into a single file name, for example "a/b" becomes "a%2Fb", so
        // keys cannot create subdirectories.
        return new File(cacheDir, Uri.encode(key));
    }

    public synchronized void put(String key, String value) {
        // If the folder is missing and cannot be created, the value is silently dropped.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            return;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file(key));
            // A null value writes an empty file, which getAsString later returns as "" rather than
            // null.
            out.write(value == null ? new byte[0] : value.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /**
     * @return 缓存的字符串，没有时为null
     */
    public synchronized String getAsString(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(f);
            byte[] buf = new byte[(int) f.length()];
            int off = 0;
            // read may return fewer bytes than asked, so the loop keeps reading until the buffer
            // is full or the stream ends; if the file shrank meanwhile, only the bytes read are
            // decoded.
            while (off < buf.length) {
                int n = in.read(buf, off, buf.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return new String(buf, 0, off, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
