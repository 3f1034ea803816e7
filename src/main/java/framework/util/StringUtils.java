/*
 * Checks that a string has the form local@domain with at least one dot in the domain.
 */
package framework.util;

import java.util.regex.Pattern;

/**
 * 字符串校验
 */
public class StringUtils
{
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	// 是否为邮箱地址
	public static boolean isEmail(String str)
	{
		return str != null && EMAIL.matcher(str).matches();
	}
}
