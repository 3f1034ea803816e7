/*
 * Clears and measures the app's caches. clearAllCache empties the WebView cache and cookies on the
 * calling thread, then clears images, the cache directory and CacheManager on a new thread before
 * signalling the given Handler. openCacheClearThread starts a background loop that prunes cache
 * entries once a minute.
 */
package com.example.a.petbnb.utils;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.webkit.CookieManager;
import android.webkit.WebView;

import base.constantans.PublicConstants;

import framework.android.bitmap.util.ImageFetcherUtils;
import framework.cache.CacheManager;
import framework.util.FileUtils;

/**
 * 数据清理
 */
public class CacheUtil {


    /**
     * 清除所有程序缓存
     * 清除图片缓存与文件缓存
     */
    public static void clearAllCache(final Context context, final FragmentManager fragmentManager, final Handler ccHandler) {
        WebView webView = null;
        if (webView == null)
            webView = new WebView(context);
        webView.clearCache(true);
        CookieManager instance = CookieManager.getInstance();
        instance.removeAllCookie();
        new Thread(new Runnable() {
            @Override
            public void run() {
                //进行图片清理
                ImageFetcherUtils.instanceImageFecher(context, fragmentManager, null).clearImgCache();
                if (PublicConstants.CACHE_FILE_DIR.exists() && PublicConstants.CACHE_FILE_DIR.isDirectory()) {
                    FileUtils.deleteDirectory(PublicConstants.CACHE_FILE_DIR, false);
                }
                //进行文件缓存清理
                CacheManager.clearAllCache();

                // Message 0 is the only completion signal, sent after all clearing; ccHandler must
                // be non-null or the worker thread throws.
                ccHandler.sendEmptyMessage(0);
            }

        }).start();
    }

    /**
     * 获取系统缓存
     *
     * @return
     */
    public static String getAllCacheSize(Context context) {
        // Converts bytes to megabytes, e.g. 5242880 bytes gives "5.0"; only CACHE_FILE_DIR is
        // counted.
        float size = FileUtils.getDirSize(PublicConstants.CACHE_FILE_DIR) / 1024f / 1024f;
        return size + "";
    }

    public static void openCacheClearThread() {
        //定时器 定时清理需要清理的缓存文件
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop never ends and an interrupt is only printed, so the thread keeps
                // running; each call starts another such thread.
                while (true) {
                    try {
                        Thread.sleep(1000 * 60);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    //清理过期缓存
                    CacheManager.clearNeedClearCache(2);
                    //清理无用缓存文件
                    CacheManager.clearUnUserFile();
                }
            }
        }).start();
    }
}
