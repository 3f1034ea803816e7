/*
 * Classifies the active network connection as wifi, mobile or none.
 */
package framework.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkUtils
{
	/**
	 * 当前联网方式：1 wifi，2 移动网络，0 未联网
	 */
	public static int getNetworkState(Context context)
	{
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected())
		{
			return 0;
		}
		// Any connected type other than wifi, such as ethernet, is reported as 2.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}
}
