package com.teldetro.mobile.util.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Disk cache of files in one directory, one file a key (named by the key's MD5, so URLs and ids
 * both make valid names). A put writes to a temporary file and renames it when the stream is done,
 * so a half-written entry is never seen.
 */
public class SimpleDiskCache {

    private final File directory;

    public SimpleDiskCache(File directory) {
        this.directory = directory;
        if (!directory.exists()) {
            directory.mkdirs();
        }
    }

    public File getDirectory() {
        return directory;
    }

    /** The file the entry of this key lives in (it may not exist yet). */
    public File getFile(String key) {
        return new File(directory, toFileName(key));
    }

    public boolean contains(String key) {
        return getFile(key).exists();
    }

    public void put(String key, InputStream is) throws IOException {
        put(key, is, null);
    }

    /** Stores the stream under the key, telling the callback the bytes written so far. */
    public void put(String key, InputStream is, DownloadProgressCallback callback) throws IOException {
        if (is == null) {
            throw new IOException("No stream to cache for " + key);
        }
        File target = getFile(key);
        File tmp = new File(directory, target.getName() + ".tmp");
        long written = 0;
        try (InputStream in = is; OutputStream out = new FileOutputStream(tmp)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                written += read;
                if (callback != null) {
                    callback.onFileDownloaded(written);
                }
            }
        } catch (IOException e) {
            tmp.delete();
            throw e;
        }
        if (target.exists()) {
            target.delete();
        }
        if (!tmp.renameTo(target)) {
            tmp.delete();
            throw new IOException("Cannot store cache entry " + key);
        }
    }

    public void put(String key, Bitmap bitmap) throws IOException {
        File target = getFile(key);
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public BitmapEntry getBitmap(String key) throws IOException {
        File file = getFile(key);
        if (!file.exists()) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        return bitmap == null ? null : new BitmapEntry(bitmap);
    }

    public boolean remove(String key) {
        return getFile(key).delete();
    }

    static String toFileName(String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(key.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(key.hashCode());
        }
    }

    public static class BitmapEntry {
        private final Bitmap bitmap;

        public BitmapEntry(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }
}
