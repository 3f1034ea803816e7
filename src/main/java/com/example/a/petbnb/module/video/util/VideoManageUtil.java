/*
 * Static helpers for video thumbnails, plus the broadcast constants used around them.
 * getCacheBitmap looks a path up in the static AbImageCache.bitmapCache. On a miss or a recycled
 * hit it builds a micro-kind thumbnail, stores it there and returns the cached copy.
 * clearAllVideoBitmap empties that same cache.
 */
package com.example.a.petbnb.module.video.util;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import framework.cache.LruCache;
import framework.util.LoggerUtils;
import framework.util.loadimageFramework.AbImageCache;

public class VideoManageUtil {

	public static String CHOOSE_VEDIO_ACTION = "choose_vedio_action";
	/**
	 * 删除视频的动作广播
	 */
	public static final String ACTION_DELETE_VIDEO = "ACTION_DELETE_VIDEO";
	/**
	 * 删除视频Key
	 */
	public static final String FILE_PATH = "file_path";

	public static LruCache<String, Bitmap> vedioPreviewCache = new LruCache<String, Bitmap>(
			1024);

	public VideoManageUtil() {

	}

	/**
	 * 获取视频文件截图
	 * 
	 * @param path
	 *            视频文件的路径
	 * @return 视频缩略图
	 */
	public static Bitmap getCacheBitmap(String path, int width, int height) {

		// A bitmap that was recycled after it was cached counts as a miss, because a recycled
		// bitmap can no longer be drawn.
		Bitmap bitmap = AbImageCache.bitmapCache.get(path);

		if (bitmap == null || bitmap.isRecycled()) {

			bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MICRO_KIND);

			if (path == null || bitmap == null)
				return null;

			AbImageCache.bitmapCache.put(path, bitmap);
			LoggerUtils.infoN("VideoManageUtil", "不存在添加缓存.." + AbImageCache.bitmapCache.size());
			// The second call finds the entry just stored and returns it through the cache-hit
			// branch, so the result is the object held in the cache.
			bitmap = getCacheBitmap(path, width, height);

		} else {

			LoggerUtils.infoN("VideoManageUtil", "存在..");
		}
		return bitmap;
	}

	public static void clearAllVideoBitmap() {
		// Empties the whole AbImageCache.bitmapCache, whatever stored the entries.
		AbImageCache.bitmapCache.evictAll();
	}

}
