/*
 * Decodes a resource in two passes: first only its bounds, then the pixels at a power-of-two
 * sample size.
 */
package framework.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 按目标尺寸缩小解码图片
 */
public class BitmapDecoder
{
	public static Bitmap decodeBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);
	}

	/**
	 * 宽高都不小于目标尺寸时的最大2的幂缩放比例
	 */
	static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
	{
		int inSampleSize = 1;
		// Doubles while both halved dimensions still cover the target. For example, 2000x1500 with
		// a 500x400 target stops at 2, since 1500/4 = 375 < 400.
		while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight)
		{
			inSampleSize *= 2;
		}
		return inSampleSize;
	}
}
