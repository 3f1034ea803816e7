/*
 * Decodes image files scaled down and saves bitmaps as JPEG files through two independent static
 * methods.
 */
package framework.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩与保存
 */
public class BitmapUtils
{
	/**
	 * 按目标宽高缩小解码图片文件
	 */
	public static Bitmap compress(String path, int width, int height)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The bounds-only pass fills outWidth and outHeight without allocating pixels, so the
		// sample size can be chosen before the real decode.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = BitmapDecoder.calculateInSampleSize(options, width, height);
		// Reset it, or the second decode would again return bounds only.
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 以JPEG、quality质量写入文件，写入失败时只打印
	 */
	public static void writeToFile(Bitmap bitmap, String path, int quality)
	{
		try
		{
			FileOutputStream out = new FileOutputStream(path);
			try
			{
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			}
			finally
			{
				out.close();
			}
		}
		catch (IOException e)
		{
			// Failures to open, write or close end here, and callers get no signal of them.
			e.printStackTrace();
		}
	}
}
