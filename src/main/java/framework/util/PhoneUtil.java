/*
 * Caches the telephony service in a public static field and copies the device id and the model
 * into shared constants.
 */
package framework.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import base.constantans.PublicConstants;

/**
 * 手机信息
 */
public class PhoneUtil
{
	public static TelephonyManager tm;

	/**
	 * 读取设备号与机型到PublicConstants，请求头会带上它们
	 */
	public static void getPhoneInfo(Context context)
	{
		tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		PublicConstants.DEVICEID = tm.getDeviceId();
		PublicConstants.model = Build.MODEL;
	}
}
