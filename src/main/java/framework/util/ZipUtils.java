/*
 * Extracts zip archives into a folder and compresses a string either into in-memory zip bytes or
 * into a gzip file. Each method opens its own streams and closes them in a finally block, and
 * strings are encoded with the platform default charset through getBytes.
 */
package framework.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * 对文件和字符串进行ZIP压缩工具类
 */

public class ZipUtils {

	/**
	 * 解压zip文件
	 *
	 * @param zipFilePath
	 * @param destPath
	 * @throws Exception
	 */
	public static void unZipFolder(String zipFilePath, String destPath) throws Exception {
		File destFile = new File(destPath);
		if (!destFile.exists()) {
			destFile.mkdirs();
		}
		// The trailing separator keeps a sibling folder that shares the prefix, such as out2 next
		// to out, from passing the containment check below.
		String destCanonical = destFile.getCanonicalPath() + File.separator;

		ZipInputStream inZip = null;
		FileOutputStream out = null;
		try {
			inZip = new ZipInputStream(new FileInputStream(zipFilePath));
			ZipEntry zipEntry;
			String zipEntryName = "";
			while ((zipEntry = inZip.getNextEntry()) != null) {
				zipEntryName = zipEntry.getName();
				// 跳过解压目录之外的条目
				if (!new File(destPath + File.separator + zipEntryName).getCanonicalPath().startsWith(destCanonical)) {
					continue;
				}
				if (zipEntry.isDirectory()) {
					File folder = new File(destPath + File.separator + zipEntryName);
					folder.mkdirs();
				} else {
					File file = new File(destPath + File.separator + zipEntryName);

					if (file != null && !file.getParentFile().exists()) {
						file.getParentFile().mkdirs();
					}
					file.createNewFile();
					out = new FileOutputStream(file);
					byte[] buffer = new byte[1024];
					int len;
					// Reading stops at the end of the current entry, copying it in chunks of up to
					// 1024 bytes.
					while ((len = inZip.read(buffer)) > 0) {
						out.write(buffer, 0, len);
						out.flush();
					}
					out.close();
					// Clearing the reference keeps finally from closing this stream a second time;
					// a failure during the copy leaves it set, so finally closes it.
					out = null;
				}
			}
		} finally {
			if (inZip != null) {
				inZip.close();
			}
			if (out != null) {
				out.close();
			}
		}
	}

	/**
	 * 把字符串压缩为ZIP字节数据
	 * @param str
	 * @return
	 */
	public static byte[] compressToBytes(String str) {
		if (str == null)
			return null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ZipOutputStream zout = null;
		try {
			zout = new ZipOutputStream(out);
			// The result holds one entry named zipEntry; finish writes the archive end before the
			// bytes are read out.
			zout.putNextEntry(new ZipEntry("zipEntry"));
			zout.write(str.getBytes());
			zout.closeEntry();
			zout.finish();
			return out.toByteArray();
		} catch(IOException e) {
			e.printStackTrace();
			// A null input or an IOException both give null to the caller.
			return null;
		} finally {
			if (zout != null) {
				try {
					zout.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * 把字符串压缩为GZIP文件
	 * @param dest
	 * @param str
	 * @throws IOException
	 */
	public static void compressToFile(File dest, String str) throws IOException {
		// A null string writes no file; closing in finally writes the gzip trailer, and a close
		// failure is printed and then rethrown.
		if (str == null)
			return;
		GZIPOutputStream zout = null;
		try {
			zout = new GZIPOutputStream(new FileOutputStream(dest));
			zout.write(str.getBytes());
		} finally {
			if (zout != null) {
				try {
					zout.close();
				} catch (IOException e) {
					e.printStackTrace();
					throw e;
				}
			}
		}
	}

}
