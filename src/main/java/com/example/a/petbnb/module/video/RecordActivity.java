/*
 * Toggles video recording from one button. The first tap opens the camera and starts a
 * MediaRecorder writing a new timestamped mp4. The next tap stops it and, on success, broadcasts
 * the file path and finishes. A null mediaRecorder is the only sign of not recording, so release
 * must reset it. Failures and onPause release the recorder before the camera.
 */
package com.example.a.petbnb.module.video;

import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.view.SurfaceView;
import android.view.View;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseMultiImgActivity;
import com.example.a.petbnb.module.video.util.VideoManageUtil;
import com.example.a.petbnb.ui.custom.vedio.RecordLayout;
import com.example.a.petbnb.utils.ToastUtils;

import framework.util.viewutil.view.annotation.ViewInject;
import framework.util.viewutil.view.annotation.event.OnClick;

import java.io.File;

/**
 * 录视频：点录制开始，再点结束；录好的文件存在 RecordLayout.vedioSavePath，路径以 CHOOSE_VEDIO_ACTION 广播给聊天页
 */
public class RecordActivity extends BaseMultiImgActivity implements View.OnClickListener {
    @ViewInject(R.id.sv)
    SurfaceView sv;
    private Camera camera;
    private MediaRecorder mediaRecorder;
    /**
     * Set in startRecord and read when stopping, either to broadcast the path or to delete the
     * file.
     */
    private String filePath;

    @Override
    public void initView() {
        setContentView(R.layout.record_activity, this);
    }

    @OnClick({R.id.recording, R.id.iv_vedio_back})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_vedio_back) {
            onBackPressed();
        } else if (mediaRecorder == null) {
            startRecord();
        } else {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
                release();
                new File(filePath).delete();
                return;
            }
            // Camera and recorder are freed before the path is sent and the activity finishes.
            release();
            Intent intent = new Intent(VideoManageUtil.CHOOSE_VEDIO_ACTION);
            intent.putExtra(VideoManageUtil.FILE_PATH, filePath);
            sendBroadcast(intent);
            finish();
        }
    }

    private void startRecord() {
        // Creates the folder tree if needed. The same path is used below as a filename prefix, so
        // it must end with a separator.
        new File(RecordLayout.vedioSavePath).mkdirs();
        // Example: at time t in milliseconds the file is vedioSavePath + t + ".mp4", which is
        // unique per millisecond.
        filePath = RecordLayout.vedioSavePath + System.currentTimeMillis() + ".mp4";
        try {
            camera = Camera.open();
            // The camera must be unlocked before MediaRecorder.setCamera so that the recorder can
            // use it.
            camera.unlock();
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setCamera(camera);
            // MediaRecorder requires the sources before setProfile, and setProfile before
            // setOutputFile and prepare, so this order must be kept.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            // The low-quality profile supplies the output format, encoders, frame size and bit
            // rates in one call.
            mediaRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_LOW));
            mediaRecorder.setOutputFile(filePath);
            // The preview goes to the SurfaceView's surface, which must already exist when
            // recording starts.
            mediaRecorder.setPreviewDisplay(sv.getHolder().getSurface());
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            release();
            ToastUtils.show(this, "无法录制视频");
        }
    }

    private void release() {
        // The recorder is released before the camera because it holds the unlocked camera. Both
        // fields are nulled, so a second call does nothing.
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen frees the camera. A recording in progress is dropped without the stop
        // path, so no file path is broadcast.
        release();
    }
}
