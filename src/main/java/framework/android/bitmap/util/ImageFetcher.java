/*
 * Holds per-screen image settings: a loading placeholder plus pause and early-exit flags. On
 * request it clears both this package's ImageCache and Universal Image Loader's caches.
 */
package framework.android.bitmap.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图片获取器：保存加载中的占位图和页面暂停状态，清理时清空本地图片缓存与图片加载器的缓存。
 */
public class ImageFetcher {

    private final Context context;
    private Bitmap loadingBitmap;
    private boolean pauseWork;
    private boolean exitTasksEarly;

    public ImageFetcher(Context context, int imageWidth, int imageHeight) {
        // Only the application context is kept, so a fetcher created by an activity does not hold
        // on to that activity.
        this.context = context.getApplicationContext();
    }

    public void setLoadingImage(Bitmap bitmap) {
        loadingBitmap = bitmap;
    }

    public void setPauseWork(boolean pauseWork) {
        this.pauseWork = pauseWork;
    }

    public void setExitTasksEarly(boolean exitTasksEarly) {
        this.exitTasksEarly = exitTasksEarly;
    }

    /**
     * 清理图片缓存（可在子线程调用）
     */
    public void clearImgCache() {
        ImageCache.clearCache(context);
        // The loader's clear calls need it to be initialized, so they are skipped before that.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().clearMemoryCache();
            ImageLoader.getInstance().clearDiskCache();
        }
    }

    public void closeCache() {
        loadingBitmap = null;
    }
}
