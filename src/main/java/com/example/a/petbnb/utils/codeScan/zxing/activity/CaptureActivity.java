/*
 * Scans QR codes from the camera preview. The camera is opened and starts previewing once the
 * SurfaceView's surface exists, and it is released when the surface is destroyed. Frames are
 * requested one at a time with a one-shot callback and decoded whole by a QRCodeReader. Each
 * decoded frame is either returned as the activity result or followed by a request for the next
 * frame.
 */
package com.example.a.petbnb.utils.codeScan.zxing.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseMultiImgActivity;
import com.example.a.petbnb.utils.ToastUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import framework.util.viewutil.view.annotation.ViewInject;

/**
 * 扫一扫：在相机的预览帧里识别二维码，识别出的内容作为 extra "result" 返回
 */
public class CaptureActivity extends BaseMultiImgActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    @ViewInject(R.id.preview_view)
    SurfaceView previewView;
    private Camera camera;
    private QRCodeReader reader = new QRCodeReader();

    @Override
    public void initView() {
        setContentView(R.layout.activity_capture, this);
        previewView.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            // A one-shot callback delivers just the next frame, and onPreviewFrame re-arms it, so
            // frames are decoded one after another rather than queued.
            camera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(this, "无法打开相机");
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * 一帧识别不出时再取下一帧
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The whole frame is used with no crop and no horizontal flip; only the luminance plane at
        // the start of the preview buffer is read.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
        try {
            String text = reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            Intent intent = new Intent();
            intent.putExtra("result", text);
            setResult(RESULT_OK, intent);
            finish();
        } catch (ReaderException e) {
            // Asks the camera that delivered this frame for the next one.
            camera.setOneShotPreviewCallback(this);
        }
    }
}
