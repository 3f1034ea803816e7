/*
 * Typed get and set helpers over a named private SharedPreferences file; each call looks the file
 * up again by name.
 */
package framework.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按文件名读写SharedPreferences
 */
public class PreferencesUtils
{
	private static SharedPreferences get(Context context, String name)
	{
		// MODE_PRIVATE keeps the file readable only by this app.
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public static String getPreference(Context context, String name, String key, String defValue)
	{
		return get(context, name).getString(key, defValue);
	}

	public static int getPreference(Context context, String name, String key, int defValue)
	{
		return get(context, name).getInt(key, defValue);
	}

	public static boolean getPreference(Context context, String name, String key, boolean defValue)
	{
		return get(context, name).getBoolean(key, defValue);
	}

	/**
	 * commit writes synchronously on the calling thread, so the value is stored by the time this
	 * returns.
	 */
	public static void setPreferences(Context context, String name, String key, String value)
	{
		get(context, name).edit().putString(key, value).commit();
	}

	public static void setPreferences(Context context, String name, String key, boolean value)
	{
		get(context, name).edit().putBoolean(key, value).commit();
	}
}
