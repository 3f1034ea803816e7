/*
 * Static logging helpers that forward to android.util.Log, with a tag either passed in or built
 * from the caller object's class name. Every method checks the DEBUG flag first, and since it is
 * false, no call writes anything.
 */
package framework.util;

import android.util.Log;

/**
 *日志工具类
 */
public class LoggerUtils {
	private static final boolean DEBUG = false;
    static String COUNT_TAG ="count_tag";
	public static void debug(Object obj, String msg) {
		if (DEBUG) {
			Log.d(getObjectTag(obj), msg);
		}
	}

    /**
     * Goes through info with the fixed COUNT_TAG, so the same flag silences it.
     */
    public static void countLog(String name) {
        LoggerUtils.info(COUNT_TAG, name);
    }

	public static void debug(String obj, String msg) {
		if (DEBUG) {
			Log.d(obj, msg);
		}
	}

	public static void info(Object obj, String msg) {
		if (DEBUG) {
			Log.i(getObjectTag(obj), msg);
		}
	}

	public static void info(String tag, String msg) {
		if (DEBUG) {
			Log.i(tag, msg);
		}
	}

	public static void infoN(String tag, String msg) {
		if (DEBUG) {
			Log.i(tag, msg);
		}
	}


	public static void warn(Object obj, String msg) {
		if (DEBUG) {
			Log.w(getObjectTag(obj), msg);
		}
	}

	public static void error(Object obj, String msg) {
		if (DEBUG) {
			Log.e(getObjectTag(obj), msg);
		}
	}

	/**
	 * Uses the runtime simple class name, so a subclass logs under its own name, e.g.
	 * SampleApp--MainActivity.
	 */
	private static String getObjectTag(Object obj) {
		return "SampleApp--" + obj.getClass().getSimpleName();
	}
}
