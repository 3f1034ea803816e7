/*
 * Downloads a video from a URL to local storage on a background thread and reports progress and
 * completion to registered listeners. If a database record for the URL points to a file that
 * exists, that file is reused instead. downLoadNetVideo checks the database, then the in-progress
 * map, then notifies start listeners and starts a thread that streams the response into a new
 * timestamped .mp4 file. The thread posts messages to a per-download DownLoadHandle, which fans
 * out progress and, on finish, replaces the URL's database record, clears the in-progress entry
 * and reports the file path. The listener lists are static and shared by all downloads.
 */
package com.example.a.petbnb.utils;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import base.constantans.PublicConstants;

import com.example.a.petbnb.module.message.entity.VideoPathEntity;
import com.example.a.petbnb.ui.custom.vedio.RecordLayout;

import framework.db.orm.dao.AbDBDaoImpl;
import framework.util.LoggerUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 视频下载获取
 */

public class VideoDownLoadManager {
    static String tag = "DownLoadManager_log";
    /**
     * Opened when the class loads, so PublicConstants.dbHelper must be set before this class is
     * first used.
     */
    static AbDBDaoImpl<VideoPathEntity> vDao = new AbDBDaoImpl<>(PublicConstants.dbHelper, VideoPathEntity.class);
    /**
     * Message codes sent by the download thread and handled by DownLoadHandle.
     */
    private static final int DOWNLOAD = 1;
    private static final int DOWNLOAD_FINISH = 2;
    /**
     * Keyed by url. A key is present from just before the thread starts until the finish message
     * is handled, an exception is caught or external storage is found unmounted, and while it is
     * present a second call for the same url returns early.
     */
    private static Map<String, Runnable> runnableMap = Collections.synchronizedMap(new HashMap<String, Runnable>());//存储正在下载的任务
    /**
     * Notified of progress and completion, including the immediate completion for a cached file.
     */
    static List<DownLoadListener> downLoadListeners = new ArrayList<>();
    /**
     * Notified only when a network download actually starts, not for cached hits or repeat
     * requests.
     */
    static List<StartDownloadListener> startDownloadListeners = new ArrayList<>();

    /**
     * 添加视频获取监听
     */
    public static void registVideoDownLoadObseve(DownLoadListener videoDownLoadListener) {
        // Null and duplicate listeners are ignored.
        if (videoDownLoadListener != null) {
            if (!downLoadListeners.contains(videoDownLoadListener)) {
                downLoadListeners.add(videoDownLoadListener);
            }
        }
    }

    /**
     * 删除视频获监听
     */
    public static void unRegistVideoDownLoadObseve(DownLoadListener videoDownLoadListener) {
        downLoadListeners.remove(videoDownLoadListener);
    }

    /**
     * 网络下载
     */
    public static void downLoadNetVideo(final String url) {
        String sql = " url=? ";
        // Only the first matching record is checked; if its file is gone, the record stays and a
        // fresh download replaces it when it finishes.
        List<VideoPathEntity> videoPathEntities = vDao.queryList(sql, new String[]{url});
        if (videoPathEntities != null && videoPathEntities.size() > 0) {
            File file = new File(videoPathEntities.get(0).getVedioPath());
            if (file.exists()) {
                // Cache hit: completion is reported at once on the caller's thread and no start
                // event fires.
                for (DownLoadListener videoDownLoadListener : downLoadListeners) {
                    videoDownLoadListener.videoDownLoadCompleter(url, videoPathEntities.get(0).getVedioPath());
                }
                LoggerUtils.infoN(tag, "找到本地视频使用本地");
                return;
            }
        }
        // A repeat request while the same URL is downloading returns quietly; its caller still
        // gets progress and completion through the shared listener list.
        boolean b = runnableMap.containsKey(url);
        if (b) {
            LoggerUtils.infoN(tag, "该视频正在下载");
            return;
        } else {
            LoggerUtils.infoN(tag, "本地未找到,网络下载");
        }
        // Created on the calling thread, so messages are handled on that thread's Looper; calling
        // from a thread without a Looper throws.
        final DownLoadHandle handler = new DownLoadHandle(url);
        //开始下载开始提醒
        for (StartDownloadListener startDownloadListener : startDownloadListeners) {
            startDownloadListener.downLoadStart("video", url);
        }
        Runnable runnable = new Runnable() {
            private int progress;
            private File fileDir;
            private File videoFile;
            private boolean cancelUpdate = false;

            @Override
            public void run() {
                try {
                    // If storage is not mounted, the map entry is removed so the URL can be
                    // retried; no listener is told.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        String mSavePath = RecordLayout.vedioSavePath;
                        URL urls = new URL(url);
                        if (urls != null) {
                            HttpURLConnection conn = (HttpURLConnection) urls.openConnection();
                            InputStream is = null;
                            FileOutputStream fos = null;
                            try {
                            conn.connect();
                            int length = conn.getContentLength();
                            is = conn.getInputStream();
                            fileDir = new File(mSavePath);
                            if (fileDir.exists()) {
                                fileDir.delete();
                            }

                            if (!fileDir.exists()) {
                                fileDir.mkdir();
                            }

                            videoFile = new File(fileDir, System.currentTimeMillis() + ".mp4");
                            fos = new FileOutputStream(videoFile);
                            LoggerUtils.infoN(tag, "正在下载文件:" + videoFile.getAbsolutePath());
                            int count = 0;
                            byte[] buf = new byte[2048];
                            do {
                                int numread = is.read(buf);
                                count += numread;
                                // Percentage read so far, truncated: with length 10000 and count
                                // 2048 it is 20; when the server gives no length (-1) it stays 0.
                                progress = length > 0 ? (int) (((float) count / length) * 100) : 0;

                                // 更新进度
                                Message msg = handler.obtainMessage();
                                // The handler reads progress and filePath from its own fields, not
                                // from the message, so these setters must run before each send.
                                handler.setProgress(progress);
                                LoggerUtils.infoN(tag, "进度 " + progress);
                                msg.arg1 = progress;
                                handler.sendEmptyMessage(DOWNLOAD);
                                // A read of zero or less ends the loop: the file path is set on
                                // the handler, then the finish message is sent before the last
                                // write would happen.
                                if (numread <= 0) {
                                    // 下载完成
                                    msg.obj = videoFile.getAbsolutePath();
                                    handler.setFilePath(videoFile.getAbsolutePath());
                                    handler.sendEmptyMessage(DOWNLOAD_FINISH);
                                    break;
                                }
                                fos.write(buf, 0, numread);
                            } while (!cancelUpdate);
                            } finally {
                                // Runs on every exit from the copy loop, including when a read or
                                // write throws, so both streams and the connection are released.
                                if (fos != null) {
                                    fos.close();
                                }
                                if (is != null) {
                                    is.close();
                                }
                                conn.disconnect();
                            }
                        }

                    } else {
                        runnableMap.remove(url);
                    }
                } catch (MalformedURLException e) {
                    // On a bad URL or an I/O failure the map entry is dropped so the URL can be
                    // retried; listeners receive no completion.
                    e.printStackTrace();
                    runnableMap.remove(url);
                } catch (IOException e) {
                    e.printStackTrace();
                    runnableMap.remove(url);
                }
            }

        };
        //将任务放入map
        runnableMap.put(url, runnable);
        // The map entry is added before the thread starts, so a repeat call made right after this
        // one sees the download as in progress.
        new Thread(runnable).start();//这个是下载的主要操作.
    }

    //下载观察者
    public interface DownLoadListener {
        /**
         * Progress runs on the handler's thread for every chunk read; completion runs there on
         * finish, or on the caller's thread for a cached file.
         */
        void videoDownLoadProgress(int progress, String url);

        void videoDownLoadCompleter(String url, String filePath);
    }

    //下载开始观察者 对于UI 显示layout显示,不必处理下载进度
    public interface StartDownloadListener {
        void downLoadStart(String downLoadType, String url);
    }

    public static void clearStarDownLoadObserver() {
        // Removes every start listener at once, unlike the single-listener unregister below.
        startDownloadListeners.clear();
    }

    public static void registStartDownLoadObserver(StartDownloadListener startDownloadListener) {
        if (!startDownloadListeners.contains(startDownloadListener)) {
            startDownloadListeners.add(startDownloadListener);
        }
    }

    public static void unRegistStartDownLoadObserver(StartDownloadListener startDownloadListener) {
        startDownloadListeners.remove(startDownloadListener);
    }


    /**
     * One instance per download, holding its URL; the download thread stores progress and the file
     * path in its fields before sending the matching empty message.
     */
    public static class DownLoadHandle extends Handler {
        private Iterator<DownLoadListener> iterator;
        private int progress;
        private final String url;
        private String filePath;

        public DownLoadHandle(String url) {
            this.url = url;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD:
                    //通知下载进度
                    iterator = downLoadListeners.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().videoDownLoadProgress(progress, url);
                    }
                    break;
                case DOWNLOAD_FINISH:
                    //保存到数据库
                    long delete = vDao.delete(" url=? ", new String[]{url});
                    LoggerUtils.infoN(tag, "删除原有的记录 " + (delete > 0 ? "成功:" : "失败") + "  path  " + filePath);

                    VideoPathEntity pathEntity = new VideoPathEntity();
                    pathEntity.setUrl(url);
                    pathEntity.setVedioPath(filePath);
                    long insert = vDao.insert(pathEntity);
                    LoggerUtils.infoN(tag, "插入新的的记录 " + (insert > 0 ? "成功:" : "失败") + "  path  " + filePath);
                    //移除任务
                    runnableMap.remove(url);
                    //下载成功
                    iterator = downLoadListeners.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().videoDownLoadCompleter(url, filePath);
                    }

                    LoggerUtils.infoN(tag, "下载完成");
                    break;
            }
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

    }


}
