/*
 * Feeds CaptureActivity hand-built NV21 preview frames through onPreviewFrame, using a camera
 * whose preview size is set to 320 by 240. The first frame is blank white and the second has a QR
 * code drawn into it. The activity must keep running after the blank frame. After the coded frame
 * it must finish with RESULT_OK and the decoded text in the "result" extra.
 */
package com.example.a.petbnb.utils.codeScan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;

import com.example.a.petbnb.utils.codeScan.zxing.activity.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The scan screen reads a QR code out of the camera's preview frames. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @Test
    public void aQrCodeInAPreviewFrameIsTheResult() throws Exception {
        int width = 320, height = 240;
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        // The frames below are laid out for this 320 by 240 size, which the camera passed to
        // onPreviewFrame reports.
        parameters.setPreviewSize(width, height);
        camera.setParameters(parameters);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();

        // a frame without a code: the screen waits for the next one
        byte[] frame = new byte[width * height * 3 / 2];
        // The buffer is 320*240*3/2 = 115200 bytes: 76800 of brightness and 38400 of colour.
        // Filling it all with 0xff makes every pixel white.
        Arrays.fill(frame, (byte) 0xff);
        capture.onPreviewFrame(frame, camera);
        assertFalse(capture.isFinishing());

        // NV21: the first width * height bytes are the brightness of each pixel
        BitMatrix code = new QRCodeWriter().encode("http://127.0.0.1/event.htm", BarcodeFormat.QR_CODE, 200, 200);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                // Draws the 200 by 200 code at column offset 60 and row offset 20, so it spans
                // columns 60–259 and rows 20–219 inside the frame. Dark modules get brightness 0.
                frame[(y + 20) * width + x + 60] = code.get(x, y) ? 0 : (byte) 0xff;
            }
        }
        capture.onPreviewFrame(frame, camera);
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        // The extra carries the decoded text exactly as it was encoded.
        assertEquals("http://127.0.0.1/event.htm", shadowOf(capture).getResultIntent().getStringExtra("result"));
    }
}
