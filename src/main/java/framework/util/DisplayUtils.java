/*
 * Converts between dip and pixels using the screen density, and measures a view's natural size.
 */
package framework.util;

import android.content.Context;
import android.view.View;

/**
 * 屏幕尺寸换算
 */
public class DisplayUtils
{
	// dip转像素
	public static int convertDIP2PX(Context context, float dip)
	{
		// Adding 0.5 before the int cast rounds to nearest: 3 dip at density 1.5 gives 4.5, plus
		// 0.5 is 5.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	// 像素转dip
	public static int convertPX2DIP(Context context, float px)
	{
		return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 测量控件，返回{宽, 高}
	 */
	public static int[] getViewSize(View view)
	{
		// UNSPECIFIED with size 0 lets the view report its content size with no parent limit.
		int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(spec, spec);
		return new int[] { view.getMeasuredWidth(), view.getMeasuredHeight() };
	}
}
