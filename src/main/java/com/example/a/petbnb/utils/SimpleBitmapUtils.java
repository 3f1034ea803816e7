/*
 * Bitmap helpers that cut size in two ways: loading a file subsampled and then scaled to a width
 * limit, and shrinking a bitmap and then lowering JPEG quality to meet a byte limit.
 */
package com.example.a.petbnb.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * 图片缩放与压缩
 */
public class SimpleBitmapUtils {

    /**
     * 读取图片，宽度超过 maxWidth 时按比例缩小到 maxWidth；读不出时返回 null
     */
    public static Bitmap loadByMaxWidth(String path, int maxWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The bounds-only decode reads the size without allocating pixels.
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Picks the largest power-of-two sample that keeps the width at least maxWidth, e.g.
        // 4000px with maxWidth 720 gives 4 and a 1000px decode, later scaled to 720.
        while (options.outWidth / (sampleSize * 2) >= maxWidth) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null || bitmap.getWidth() <= maxWidth) {
            return bitmap;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, maxWidth, bitmap.getHeight() * maxWidth / bitmap.getWidth(), true);
        // Only the scaled copy is returned, so the intermediate decode is recycled.
        bitmap.recycle();
        return scaled;
    }

    /**
     * 缩到长边不超过 maxSide，再压成不超过 maxBytes 的 JPEG（质量逐步降低）
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle, int maxSide, int maxBytes) {
        Bitmap thumb = bmp;
        int side = Math.max(bmp.getWidth(), bmp.getHeight());
        if (side > maxSide) {
            // The longer side becomes maxSide with the ratio kept, e.g. 3000x2000 with 1000 gives
            // 1000x666; each side is at least 1px.
            thumb = Bitmap.createScaledBitmap(bmp, Math.max(1, bmp.getWidth() * maxSide / side), Math.max(1, bmp.getHeight() * maxSide / side), true);
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int quality = 100;
        thumb.compress(Bitmap.CompressFormat.JPEG, quality, output);
        // Steps quality through 100, 90 and so on down to 10; the result can still exceed maxBytes
        // at quality 10.
        while (output.size() > maxBytes && quality > 10) {
            quality -= 10;
            output.reset();
            thumb.compress(Bitmap.CompressFormat.JPEG, quality, output);
        }
        // Only a copy made here is recycled; bmp itself is left to needRecycle.
        if (thumb != bmp) {
            thumb.recycle();
        }
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
