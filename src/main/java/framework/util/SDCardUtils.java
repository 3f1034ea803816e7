/*
 * Reports whether external storage is mounted for reading and writing.
 */
package framework.util;

import android.os.Environment;

/**
 * SD卡工具
 */
public class SDCardUtils
{
	// SD卡是否已挂载
	public static boolean ExistSDCard()
	{
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
