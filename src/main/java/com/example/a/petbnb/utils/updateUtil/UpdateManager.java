/*
 * Downloads the APK named by VersionGradeUtil.downloadUrl on a background thread into a download
 * folder on external storage, and reports progress back through a Handler. The thread writes the
 * shared fields progress and apkFile, then posts DOWNLOAD, DOWNLOAD_FINISH or DOWNLOAD_FAILED. The
 * Handler updates an optional CircularProgressButton and listener, and on finish installs through
 * DownloadUtil.installApk. The public cancelUpdate flag lets callers stop the loop.
 * showDownloadDialog is a self-contained alternative that builds its own AlertDialog and starts
 * the download.
 */
package com.example.a.petbnb.utils.updateUtil;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import base.BaseApplication;

import com.example.a.petbnb.R;
import com.example.a.petbnb.ui.progressBar.CircularProgressButton;
import com.example.a.petbnb.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

/**
 * Describe：apk 兼容性更新下载界面
 */

public class UpdateManager {

    /**
     * The 'what' codes the download thread posts to mHandler.
     */
    private static final int DOWNLOAD = 1;
    private static final int DOWNLOAD_FINISH = 2;
    private static final int DOWNLOAD_FAILED = 3;
    /**
     * Overwritten by the thread with the external storage root plus "download" before saving.
     */
    private String mSavePath = "/sdcard/download/";
    private String appName = "petbnb.apk";
    /**
     * Last computed percentage, written by the download thread and read by the Handler; the posted
     * messages are empty, so the Handler reads this field rather than the message.
     */
    private int progress;
    /**
     * Checked after each written chunk; the dialogs' cancel and dismiss handlers set it.
     */
    public boolean cancelUpdate = false;
    private TextView tv_progress;
    private ProgressBar mProgress;
    private static final int NOTIFY_ID = 0;
    private LayoutInflater inflater;
    private View v;
    private Context mContext;
    private Dialog mDownloadDialog;
    private TextView tvUpName;
    private File apkDir;
    private ProgressDialog pBar;
    /**
     * Stays null until a download thread creates the file, and installApk needs it set.
     */
    private File apkFile;
    private CircularProgressButton progressButton;
    private IDownloadProgressListner iDownloadProgressListner;

    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that
     * constructs the manager; the callbacks and installApk run there, not on the download thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {
                case DOWNLOAD: {

                if(progressButton!=null){
                    progressButton.setProgress(progress);
                }
                    if (iDownloadProgressListner!=null){
                        iDownloadProgressListner.progress(progress);
                    }
                }
                break;
                case DOWNLOAD_FINISH: {

                    if (progressButton!=null){
                        progressButton.setProgress(100);
                    }
                    if (iDownloadProgressListner!=null){
                        iDownloadProgressListner.progress(100);
                    }
                    // Finishing installs at once, after pushing 100 to both the button and the
                    // listener.
                    installApk();
                }

                break;
                case DOWNLOAD_FAILED:
                    ToastUtils.show(mContext, "下载失败");
                    break;
                default:
                    break;

            }
        }
    };

    HashMap<String, String> mHashMap;

    public UpdateManager(Context context) {

        this.mContext = context;
    }

    /**
     * Runs one whole download; when external storage is not mounted it skips everything and posts
     * no message.
     */
    private class downloadApkThread extends Thread {
        @Override
        public void run() {
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {

                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {

                    String sdpath = Environment.getExternalStorageDirectory()
                            + "/";

                    // Example: a root of /storage/emulated/0 gives /storage/emulated/0/download,
                    // and the file becomes petbnb.apk inside it.
                    mSavePath = sdpath + "download";
                    URL url = new URL(VersionGradeUtil.downloadUrl);
                    if (url != null) {
                        conn = (HttpURLConnection) url
                                .openConnection();
                        conn.connect();
                        // getContentLength returns -1 when the server sends no length; progress
                        // then keeps its previous value.
                        int length = conn.getContentLength();
                        is = conn.getInputStream();
                        apkDir = new File(mSavePath);
                        // An existing directory is deleted and then recreated; File.delete removes
                        // only empty directories, so a non-empty one stays and mkdir is skipped.
                        if (apkDir.exists()) {
                            apkDir.delete();
                        }
                        if (!apkDir.exists()) {
                            apkDir.mkdir();
                        }

                        apkFile = new File(apkDir, appName);
                        fos = new FileOutputStream(apkFile);

                        int count = 0;
                        byte[] buf = new byte[2048];
                        // Example: with length 10000 and reads that each fill the 2048-byte
                        // buffer, the first five reads give progress 20, 40, 61, 81 and 100.
                        for (; ; ) {
                            int numread = is.read(buf);
                            count += numread;
                            if (length > 0) {
                                progress = (int) (((float) count / length) * 100);
                            }
                            // 更新进度
                            Message msg = mHandler.obtainMessage();
                            msg.arg1 = progress;
                            mHandler.sendEmptyMessage(DOWNLOAD);
                            // The end-of-stream read still posts a DOWNLOAD update before
                            // DOWNLOAD_FINISH, then leaves the loop without writing.
                            if (numread <= 0) {
                                // 下载完成
                                mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                                break;
                            }
                            // 写入文件
                            fos.write(buf, 0, numread);
                            // Cancelling leaves a partial file on disk and posts no finish
                            // message.
                            if (cancelUpdate) {
                                break;
                            }
                        }
                        fos.close();
                        is.close();
                    }

                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
                // A malformed URL or any I/O error posts DOWNLOAD_FAILED, which shows a toast on
                // the Handler's thread.
                mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
            } catch (IOException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
            } finally {
                // Releases the streams and the connection on every path, including cancellation
                // and errors.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ignored) {
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ignored) {
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }

            // 关闭下载对话框
            if (mDownloadDialog != null) {

                mDownloadDialog.dismiss();
            }


        }
    }

    /**
     * Delegates to DownloadUtil, which installs only if apkFile exists and is signed like this
     * app.
     */
    public void installApk() {
        DownloadUtil.installApk(mContext,apkFile);
     }

    /**
     * Builds a non-cancelable AlertDialog around the softupdate_progress layout and starts the
     * download at once; the title and message come from VersionGradeUtil.
     */
    public void showDownloadDialog() {
        String title = "人人养宠" + VersionGradeUtil.result.getAppVersion() + "更新";
        v = LayoutInflater.from(this.mContext).inflate(R.layout.softupdate_progress, null);

        mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
        progressButton = (CircularProgressButton) v.findViewById(R.id.progress_btn);
        tvUpName = (TextView) v.findViewById(R.id.tv_up_name);
        tv_progress = (TextView) v.findViewById(R.id.tv_up_progress);
        tvUpName.setText(title);
        mDownloadDialog = new Dialog(mContext);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(false);
        builder.setTitle(title)
                .setMessage(VersionGradeUtil.description);

        mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
        builder.setView(v);
        // The cancel button dismisses, which fires the dismiss listener, and sets the flag so the
        // thread stops after its current chunk.
        builder.setNegativeButton("取消更新",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // 设置取消状态
                        cancelUpdate = true;

                    }
                });
        mDownloadDialog = builder.create();
        mDownloadDialog.show();
        downloadApk();
        // Reads the percentage from the dialog's CircularProgressButton, which the Handler keeps
        // current; a mandatory upgrade below 100 ends the app.
        mDownloadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                int progress = progressButton.getProgress();
                if (VersionGradeUtil.result.getUpgradeFlag().equals(VersionGradeUtil.MUST) && progress < 100) {
                    BaseApplication.destroyApp();
                }
            }
        });
    }

    /**
     * Starts a download that reports only to fields already set, such as the dialog's button.
     */
    public void downloadApk() {
        // 启动新线程下载软件
        new downloadApkThread().start();
    }
    /**
     * Replaces the context and listener before starting; the Handler reads these fields, so a
     * later call also redirects callbacks of a download still running.
     */
    public void downloadApk(Context context,IDownloadProgressListner iDownloadProgressListner) {
        this.mContext = context;
        this.iDownloadProgressListner = iDownloadProgressListner;
        // 启动新线程下载软件
        new downloadApkThread().start();
    }

    /**
     * Receives each percentage on the Handler's thread, with 100 sent again on finish.
     */
    public interface IDownloadProgressListner{
        void progress(int progress);
    }
}
