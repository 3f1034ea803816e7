/*
 * Looks up drawable ids by name and reads asset text files as UTF-8.
 */
package framework.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * 资源工具
 */
public class ResourceUtils
{
	/**
	 * 按名称取drawable的id，没有该资源时为0
	 */
	public static int getDrawableId(Context context, String name)
	{
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	/**
	 * 读取assets中的文本文件，读取失败时返回空串
	 */
	public static String geFileFromAssets(Context context, String fileName)
	{
		try
		{
			InputStream in = context.getAssets().open(fileName);
			try
			{
				return new String(FileUtils.readAll(in), "UTF-8");
			}
			finally
			{
				in.close();
			}
		}
		catch (IOException e)
		{
			// A missing file and a read error both give an empty string, which cannot be told
			// apart from an empty file.
			return "";
		}
	}
}
