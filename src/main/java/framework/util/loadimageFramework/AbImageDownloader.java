/*
 * Shows images through the Universal Image Loader singleton with a fixed target size and one
 * placeholder resource. display turns absolute paths into file URIs. SizedImageAware overrides the
 * view's measured size, so decoding aims at the configured width and height.
 */
package framework.util.loadimageFramework;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.assist.ImageSize;

/**
 * 图片下载显示：网络地址或本地文件路径的图片在后台线程加载（按宽高缩小），加载中和失败时显示默认图，
 * 由图片加载器完成下载、解码和缓存。
 */
public class AbImageDownloader {

    private final ImageSize size;
    private final DisplayImageOptions options;

    public AbImageDownloader(Context context, int width, int height, int defaultResId) {
        size = new ImageSize(width, height);
        // One options object per downloader is reused for every display call; RGB_565 takes 2
        // bytes per pixel instead of 4.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultResId)
                .showImageForEmptyUri(defaultResId)
                .showImageOnFail(defaultResId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public void display(ImageView imageView, String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("/")) {
            url = "file://" + url;
        }
        ImageLoader.getInstance().displayImage(url, new SizedImageAware(imageView, size), options);
    }

    /** 按下载器设定的宽高解码 */
    private static class SizedImageAware extends ImageViewAware {
        private final ImageSize size;

        SizedImageAware(ImageView imageView, ImageSize size) {
            super(imageView);
            this.size = size;
        }

        @Override
        public int getWidth() {
            return size.getWidth();
        }

        @Override
        public int getHeight() {
            return size.getHeight();
        }
    }
}
