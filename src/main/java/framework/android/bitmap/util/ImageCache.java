/*
 * Keeps decoded bitmaps in a process-wide memory LruCache and locates a disk cache directory. It
 * also has helpers to derive disk file names and to wipe both caches.
 */
package framework.android.bitmap.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.LruCache;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 图片缓存：内存中按字节数限量的 LruCache，磁盘上每张图片存为 "images" 目录下的 key + ".0"。
 */
public class ImageCache {

    /**
     * The limit is an eighth of the heap in bytes, matching sizeOf, which counts bytes per bitmap.
     * With a 256 MB heap the cache holds up to 32 MB.
     */
    private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
            (int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    /**
     * 清空内存缓存和磁盘缓存目录
     */
    public static void clearCache(Context context) {
        memoryCache.evictAll();
        File[] files = getDiskCacheDir(context, "images").listFiles();
        if (files != null) {
            for (File file : files) {
                // Only plain files are removed; a non-empty subdirectory would stay.
                file.delete();
            }
        }
    }

    /**
     * 磁盘缓存的文件名：url 的 MD5 十六进制串
     */
    public static String hashKeyForDisk(String key) {
        try {
            // MD5 gives 16 bytes, written as 32 lowercase hex digits; the key text is encoded with
            // the platform default charset.
            byte[] bytes = MessageDigest.getInstance("MD5").digest(key.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Falls back to the decimal String hashCode.
            return String.valueOf(key.hashCode());
        }
    }

    /**
     * 磁盘缓存目录：有外部存储时用外部缓存目录，否则用内部缓存目录
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        File external = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? context.getExternalCacheDir() : null;
        File dir = new File(external != null ? external : context.getCacheDir(), uniqueName);
        dir.mkdirs();
        return dir;
    }
}
