/*
 * Static helpers around one shared SimpleDiskCache kept in the "disk_cache" folder under the app's
 * cache directory. getDiskCacheInstance keeps a single instance and rebuilds it only when the
 * folder path changes; getFile and removeCacheByKey go through that instance. deleteTempDir
 * removes a folder tree, and isHasStoragePermission reports whether external storage may be
 * written.
 */
package com.teldetro.mobile.util.cache;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.io.File;

/**
 * Entry points of the app's disk cache (files, documents, organisation logos), kept in
 * the "disk_cache" folder of the app's cache directory.
 */
public final class DiskCacheUtil {

    private static final String DIR_NAME = "disk_cache";
    /**
     * This is assigned only inside the synchronized getDiskCacheInstance.
     */
    private static SimpleDiskCache instance;

    private DiskCacheUtil() {
    }

    public static synchronized SimpleDiskCache getDiskCacheInstance(Context context) {
        File dir = new File(getDiskCachePath(context));
        // File.equals compares paths, so a new cache is made on the first call or when the cache
        // directory resolves to a different path.
        if (instance == null || !instance.getDirectory().equals(dir)) {
            instance = new SimpleDiskCache(dir);
        }
        return instance;
    }

    public static String getDiskCachePath(Context context) {
        // The application context is used, so the path is the same whichever Activity or Service
        // is passed in.
        File dir = new File(context.getApplicationContext().getCacheDir(), DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static boolean isExist(SimpleDiskCache cache, String key) {
        // A null cache or a null key gives false instead of throwing.
        return cache != null && key != null && cache.contains(key);
    }

    public static File getFile(Context context, String key) {
        return getDiskCacheInstance(context).getFile(key);
    }

    public static boolean removeCacheByKey(Context context, String key) {
        // A null key gives false without touching the cache. Otherwise the result is whether the
        // entry's file was deleted.
        return key != null && getDiskCacheInstance(context).remove(key);
    }

    /** Deletes the folder dirName under path (the cache folder when path is null). */
    public static void deleteTempDir(Context context, String path, String dirName) {
        File dir = new File(path != null ? path : getDiskCachePath(context), dirName);
        deleteRecursively(dir);
    }

    public static boolean isHasStoragePermission(Context context) {
        if (context == null) {
            return false;
        }
        // From API 29 (Q) on, true is returned without a check. Below that, the
        // WRITE_EXTERNAL_STORAGE grant decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    private static void deleteRecursively(File file) {
        // listFiles returns null for a plain file or a missing path, so such a file goes straight
        // to delete. A folder is emptied first because File.delete fails on a non-empty directory.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
