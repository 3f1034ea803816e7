/*
 * Formats and parses times with SimpleDateFormat patterns, and picks a short list label by
 * comparing a time with today and yesterday.
 */
package framework.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间与字符串的转换
 */
public class SimpleTimeUtil
{
	// 毫秒转为format格式的字符串
	public static String longToString(long time, String format) throws ParseException
	{
		return dateToString(new Date(time), format);
	}

	public static String dateToString(Date date, String format)
	{
		// A new formatter is made for each call because SimpleDateFormat is not thread-safe and
		// cannot be shared.
		return new SimpleDateFormat(format).format(date);
	}

	// format格式的字符串转为毫秒；没有时间（null）同样是无法解析
	public static long stringToLong(String time, String format) throws ParseException
	{
		if (time == null)
		{
			throw new ParseException("null", 0);
		}
		return new SimpleDateFormat(format).parse(time).getTime();
	}

	/**
	 * 毫秒数字符串转为"yyyy-MM-dd HH:mm:ss"
	 */
	public static String longToDate(String time)
	{
		// time must be decimal milliseconds; non-numeric text throws NumberFormatException.
		return dateToString(new Date(Long.parseLong(time)), "yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * 列表中显示的时间：今天"HH:mm"，昨天"昨天 HH:mm"，今年"MM-dd HH:mm"，更早"yyyy-MM-dd"
	 */
	public static String getTimeToString(long time)
	{
		Calendar now = Calendar.getInstance();
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(time);
		// The year is read before now moves back a day, so the this-year test below uses today's
		// year.
		int year = now.get(Calendar.YEAR);
		if (sameDay(now, then))
		{
			return dateToString(then.getTime(), "HH:mm");
		}
		// Stepping now back one day lets sameDay test for yesterday, even across a year boundary:
		// January 1 steps back to December 31 of the year before.
		now.add(Calendar.DAY_OF_YEAR, -1);
		if (sameDay(now, then))
		{
			return dateToString(then.getTime(), "昨天 HH:mm");
		}
		if (year == then.get(Calendar.YEAR))
		{
			return dateToString(then.getTime(), "MM-dd HH:mm");
		}
		return dateToString(then.getTime(), "yyyy-MM-dd");
	}

	private static boolean sameDay(Calendar a, Calendar b)
	{
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}
}
