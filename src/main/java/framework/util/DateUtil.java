/*
 * Computes calendar-day spans and weekday labels from midnights in the default time zone.
 */
package framework.util;

import java.util.Calendar;

/**
 * 日期计算
 */
public class DateUtil
{
	private static final String[] WEEKS = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

	/**
	 * 开始到结束共跨几天（按日历日，首尾都算），如1日到3日为3天
	 */
	public static int caclDays(long startTime, long endTime)
	{
		// Both ends move to local midnight, so 1st 23:00 to 3rd 01:00 gives 2 days plus 1, which
		// is 3. Rounding absorbs a 23- or 25-hour day at a daylight-saving change.
		return (int) Math.round((dayStart(endTime) - dayStart(startTime)) / (24 * 3600 * 1000d)) + 1;
	}

	/**
	 * 星期几的文字，dayOfWeek取Calendar.DAY_OF_WEEK（1为周日）
	 */
	public static String getWeekStr(int dayOfWeek)
	{
		// dayOfWeek must be 1 to 7, and 1 maps to index 0.
		return WEEKS[dayOfWeek - 1];
	}

	private static long dayStart(long time)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}
}
