package com.example.a.petbnb.ui.viewpager;

import android.content.res.Resources;
import android.util.TypedValue;

public class Util {

	/**
	 * dp转px
	 * <p>
	 * TypedValue.COMPLEX_UNIT_PX：像素
	 * <p>
	 * TypedValue.COMPLEX_UNIT_DIP：设备独立像素
	 * <p>
	 * TypedValue.COMPLEX_UNIT_PT：目标磅
	 * <p>
	 * TypedValue.COMPLEX_UNIT_SP：缩放独立像素
	 * <p>
	 * TypedValue.COMPLEX_UNIT_IN：英寸
	 * <p>
	 * TypedValue.COMPLEX_UNIT_MM：毫米
	 * @param res 资源
	 * @param dp dp值
	 * @return px值
	 */
	public static int dpToPx(Resources res, int dp) {
		// Scales by display density and truncates; e.g. 3 dp at density 1.5 gives 4.5, cast to 4
		// px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
	}
}
