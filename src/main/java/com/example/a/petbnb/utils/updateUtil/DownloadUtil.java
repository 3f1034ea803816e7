/*
 * Shows the upgrade dialog, and installs a downloaded APK only when its package name and
 * signatures match the running app. showUpdateDialog reads the static VersionGradeUtil.result and
 * description, sizes the dialog to 90% by 70% of the screen, and drives an UpdateManager through a
 * CircularProgressButton: the first tap downloads, and reaching 100 installs. Dismissing the
 * dialog cancels the download. For a mandatory upgrade, it ends the app unless the update button
 * was ever tapped.
 */
package com.example.a.petbnb.utils.updateUtil;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseApplication;
import base.constantans.PublicConstants;

import com.example.a.petbnb.R;
import com.example.a.petbnb.ui.progressBar.CircularProgressButton;

import java.io.File;
import java.util.Arrays;

/**
 * Describe：提示dialog
 */

public class DownloadUtil {
    @SuppressLint("SdCardPath")
    private static final String savePath = "/sdcard/download/";
    private static final String saveFileName = savePath + "petbnb.apk";
    private  boolean cancelUpdate = false;
    /**
     * Static flag set on the first tap of the progress button and never reset here, so it stays
     * true for the rest of the process; the dismiss listener reads it to decide whether a
     * mandatory upgrade ends the app.
     */
    private static boolean isClickeUpdate;
    /**
     * Does nothing when the file is missing or fails the signature check; otherwise it starts the
     * system package installer in a new task, so it works from a non-Activity Context.
     */
    public static void installApk(Context context, File apkFile) {
        if (apkFile.exists() && isSignedLikeInstalledApp(context, apkFile)) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            context.startActivity(i);
        }
    }

    /**
     * Accepts the archive only if it parses, carries at least one signature, declares this app's
     * package name, and its signature array equals the installed app's element by element in
     * order; a lookup failure yields false.
     */
    private static boolean isSignedLikeInstalledApp(Context context, File apkFile) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    private static Context downloadContext;
    /**
     * VersionGradeUtil.result must be set beforehand, since upgradeFlag and appVersion are read
     * from it without a null check.
     */
    public static void showUpdateDialog(final Context context){
        final Dialog dialog = new Dialog(context, R.style.dialog);
        final Window window = dialog.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setGravity(Gravity.CENTER);
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.update_version_layout, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        final CircularProgressButton progressButton = (CircularProgressButton) view.findViewById(R.id.progress_btn);
        TextView tv_desc = (TextView) view.findViewById(R.id.tv_desc);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        dialog.setContentView(view);
        // MUST is "2"; for a mandatory upgrade the close icon is hidden, so the user can only go
        // on through the progress button.
        boolean isMust = VersionGradeUtil.result.getUpgradeFlag().equals(VersionGradeUtil.MUST);
        iv_close.setVisibility(isMust?View.GONE:View.VISIBLE);
        tv_title.setText("人人养宠" + VersionGradeUtil.result.getAppVersion() + "更新");
        tv_desc.setText(VersionGradeUtil.description);
        dialog.show();
        // Back presses and outside taps cannot close the dialog; in this code the close icon is
        // the only dismiss path.
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Example: a 1080 by 1920 screen gives a 972 by 1344 pixel window; the casts drop any
        // fraction.
        lp.width = (int) (PublicConstants.SCREEN_WIDTH * 0.9);
        lp.height = (int) (PublicConstants.SCREEN_HIGHT * 0.7);
        dialog.getWindow().setAttributes(lp);
        // One manager per dialog, shared by both listeners, so the dismiss handler stops the very
        // download this dialog started.
        final UpdateManager updateManager = new UpdateManager(context);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        progressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                isClickeUpdate = true;
                 // If a download already reached 100, a tap just installs the saved file instead
                 // of downloading again.
                 int progress = progressButton.getProgress();
                if(progress==100){
                    updateManager.installApk();
                }else{
                    // Removing the listener stops repeat taps from starting parallel downloads
                    // while one runs.
                    progressButton.setOnClickListener(null);
                    // Progress arrives through the manager's Handler, which is bound to the thread
                    // that built it, here the dialog's thread.
                    updateManager.downloadApk(context,new UpdateManager.IDownloadProgressListner() {
                        @Override
                        public void progress(int progress) {
                            progressButton.setProgress(progress);
                            // At 100 the install is launched and a click listener is restored, so
                            // later taps can run the install again.
                            if(progressButton.getProgress()==100){
                                updateManager.installApk();
                                progressButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        updateManager.installApk();
                                    }
                                });
                            }

                        }
                    });

                }

            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Setting the flag makes a running download thread leave its loop after the
                // current chunk is written.
                updateManager.cancelUpdate = true;
                // Ends the app only when the upgrade is mandatory and the update button was never
                // tapped.
                if (VersionGradeUtil.result.getUpgradeFlag().equals(VersionGradeUtil.MUST) && !isClickeUpdate) {
                    BaseApplication.destroyApp();
                }
            }
        });
    }



}
