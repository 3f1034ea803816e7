/*
 * Holds one process-wide LRU bitmap cache whose capacity is counted in bytes.
 */
package framework.util.loadimageFramework;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 图片内存缓存：按 key（地址或路径）保存位图，总字节数不超过可用内存的 1/8。
 */
public class AbImageCache {

    public static final LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>(
            (int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Entries are sized in bytes to match the maxMemory/8 capacity, so a 100x100 ARGB_8888
            // bitmap counts 40000.
            return value.getByteCount();
        }
    };
}
