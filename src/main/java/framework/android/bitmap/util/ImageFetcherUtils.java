/*
 * Static helpers that create an ImageFetcher from optional size parameters and forward page
 * lifecycle events to it. Each lifecycle helper ignores a null fetcher.
 */
package framework.android.bitmap.util;

import android.content.Context;
import android.support.v4.app.FragmentManager;

/**
 * 创建 ImageFetcher，并随页面的暂停、恢复、销毁切换其状态。
 */
public class ImageFetcherUtils {

    /**
     * 图片尺寸参数，未设置时按 100 x 100 加载
     */
    public static class BuildParams {
        int width = 100;
        int height = 100;

        /**
         * Returns this so calls can be chained, e.g. new BuildParams().setImgSize(200, 150).
         */
        public BuildParams setImgSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }
    }

    public static ImageFetcher instanceImageFecher(Context context, FragmentManager fragmentManager, BuildParams params) {
        if (params == null) params = new BuildParams();
        return new ImageFetcher(context, params.width, params.height);
    }

    public static void onPause(ImageFetcher fetcher) {
        if (fetcher == null) return;
        fetcher.setPauseWork(false);
        // On pause the fetcher is told to exit tasks early; onResume clears that flag again.
        fetcher.setExitTasksEarly(true);
    }

    public static void onResume(ImageFetcher fetcher) {
        if (fetcher == null) return;
        fetcher.setExitTasksEarly(false);
    }

    public static void onDestroy(ImageFetcher fetcher) {
        if (fetcher == null) return;
        fetcher.closeCache();
    }
}
