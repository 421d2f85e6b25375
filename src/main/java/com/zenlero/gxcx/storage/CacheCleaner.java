/*
 * Empties the app's internal and external cache directories by recursively deleting their contents
 * while leaving the directories themselves in place.
 */
package com.zenlero.gxcx.storage;

import com.zenlero.gxcx.App;

import java.io.File;

/**
 * 清理磁盘缓存目录（图片缓存、本地数据缓存）
 */
public class CacheCleaner {

    public static void clearCache() {
        deleteChildren(App.getContext().getCacheDir());
        deleteChildren(App.getContext().getExternalCacheDir());
    }

    private static void deleteChildren(File dir) {
        // getExternalCacheDir can return null when shared storage is unavailable, so null or
        // non-directory input is skipped.
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // Recurse first, because File.delete removes a directory only once it is empty.
                deleteChildren(f);
            }
            f.delete();
        }
    }
}
