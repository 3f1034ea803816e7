/*
 * Deletes one image's cached file from the "images" disk cache directory given by ImageCache.
 */
package com.example.a.petbnb.utils;

import android.content.Context;
import android.text.TextUtils;

import framework.android.bitmap.util.ImageCache;

import java.io.File;

/**
 *图片页面跳转清除缓存图片
 ***/

public class DeletImageUtil {
    /**
     * 主动删除缓存图片
     * @param mContext
     * @param url 地址
     * @return
     */
    public synchronized static boolean deleteCacheImage(String url, Context mContext) {
        // The method is static synchronized, so concurrent deletions run one at a time under the
        // class lock. It returns true only when a file existed at the derived path and delete
        // succeeded. A null or empty url returns false.
        boolean isClear = false;
        if (!TextUtils.isEmpty(url)) {
            String key = ImageCache.hashKeyForDisk(url);
            File cacheDir = ImageCache.getDiskCacheDir(mContext, "images");
            // The file name is the hashed key plus a ".0" suffix inside the cache directory.
            File file = new File(cacheDir.getAbsolutePath() + File.separator +
                    key + ".0");
            if (file.isFile() && file.exists()) {
                boolean result = file.delete();

                if (result) {
                    isClear = true;
                }
            }

        }
        return isClear;
    }
}
