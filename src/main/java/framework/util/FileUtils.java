/*
 * Recursively sizes and deletes file trees, and reads or writes whole files as UTF-8 text. The
 * text reader goes through readAll, which buffers the whole stream in memory.
 */
package framework.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具
 */
public class FileUtils
{
	/**
	 * 文件或目录（含子目录）的总字节数，不存在时为0
	 */
	public static long getDirSize(File file)
	{
		if (file == null || !file.exists())
		{
			return 0;
		}
		// A plain file contributes its length, and each directory recurses so that every nested
		// file is counted once.
		if (!file.isDirectory())
		{
			return file.length();
		}
		long size = 0;
		for (File child : file.listFiles())
		{
			size += getDirSize(child);
		}
		return size;
	}

	/**
	 * 删除目录下的所有内容，deleteSelf为true时连目录本身一起删除；全部删除成功返回true
	 */
	public static boolean deleteDirectory(File dir, boolean deleteSelf)
	{
		if (dir == null || !dir.isDirectory())
		{
			return false;
		}
		boolean ok = true;
		for (File child : dir.listFiles())
		{
			// &= keeps the loop going after a failure, so every child is still tried, and
			// subdirectories are removed entirely.
			ok &= child.isDirectory() ? deleteDirectory(child, true) : child.delete();
		}
		// With deleteSelf, the directory is deleted before ok is checked. The delete only succeeds
		// once the directory is empty.
		return deleteSelf ? dir.delete() && ok : ok;
	}

	// 读取文本文件(UTF-8)
	public static String readTextFile(File file) throws IOException
	{
		InputStream in = new FileInputStream(file);
		try
		{
			return new String(readAll(in), "UTF-8");
		}
		finally
		{
			in.close();
		}
	}

	// 写入文本文件(UTF-8)，覆盖原内容
	public static void writeTextFile(File file, String text) throws IOException
	{
		OutputStream out = new FileOutputStream(file);
		try
		{
			out.write(text.getBytes("UTF-8"));
		}
		finally
		{
			out.close();
		}
	}

	// 读出流中的全部字节
	public static byte[] readAll(InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		// read returns -1 only at end of stream. len bounds each write because a read may fill
		// only part of the buffer.
		while ((len = in.read(buffer)) != -1)
		{
			out.write(buffer, 0, len);
		}
		return out.toByteArray();
	}
}
