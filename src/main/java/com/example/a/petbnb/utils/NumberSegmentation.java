/*
 * Shortens amounts into 万 units, where one 万 is 10,000. It formats with the default locale,
 * grouping digits in pairs, and picks the decimal point position by the formatted length.
 * Formatted lengths not listed, and length 7 containing a decimal separator, leave both parts
 * empty, so the result is an empty string. The price helper switches between 万 and 元 by magnitude.
 */
package com.example.a.petbnb.utils;

import java.text.DecimalFormat;

/**
 * @brief 为了让数字显示更加直观，加半角符号“，”
 * 整数部分格式化，每2位置一个逗号
 */
public class NumberSegmentation {
	public static String numberSegment(float money) {
		DecimalFormat format = (DecimalFormat) DecimalFormat.getInstance();
		format.setGroupingSize(2);
		String symbol = "";
		String decimal = format.format(money);//每2位加逗号
		String s_html_decimal = "";
		float p_money = 10000;
		StringBuffer sb_deimal;
		// With comma separators, 1234 formats as "12,34", which is parsed back to 1234 and divided
		// by 10000, giving "0.1234万".
		if (decimal.length() == 5) {
			sb_deimal = new StringBuffer(decimal.substring(0, 5));
			symbol = "万";
			float tempFloat = Float.parseFloat(sb_deimal.toString().replace(",", ""));        //String 转换成float
			String pound = String.valueOf(tempFloat / p_money);
			s_html_decimal = pound;
		}else if (decimal.length() == 7 && decimal.indexOf(format.getDecimalFormatSymbols().getDecimalSeparator()) < 0) {
			sb_deimal = new StringBuffer(decimal.substring(0, 4));
			symbol = "万";
			s_html_decimal = sb_deimal.toString().replace(",", ".");
		}else if (decimal.length() == 8) {
			sb_deimal = new StringBuffer(decimal.substring(0, 5));
			symbol = "万";
			s_html_decimal = sb_deimal.toString().replace(",", ".");
		}else if (decimal.length() == 10) {
			sb_deimal = new StringBuffer(decimal.substring(0, 7));
			symbol = " 万";
			s_html_decimal = sb_deimal.toString().replace(",", ".");
			int length = s_html_decimal.indexOf(".");
			s_html_decimal = s_html_decimal.substring(0, length) + s_html_decimal.substring(length + 1);

		}else if (decimal.length() == 11) {
			sb_deimal = new StringBuffer(decimal.substring(0, 8));
			symbol = "万";
			s_html_decimal = sb_deimal.toString().replaceFirst(",", "").replace(",", ".");
		}
		StringBuffer sb_html_decimal = new StringBuffer(s_html_decimal).append(symbol);
		return sb_html_decimal.toString();
	}

	/**
	 * Same length-based branches as numberSegment. The numeric part is passed through
	 * TextReturnUtil.getTakeOutZero before the unit is appended.
	 */
	public static String numberSegmentTackOutZero(float money) {
		DecimalFormat format = (DecimalFormat) DecimalFormat.getInstance();
		format.setGroupingSize(2);
		String symbol = "";
		String decimal = format.format(money);//每2位加逗号
		String s_html_decimal = "";
		float p_money = 10000;
		StringBuffer sb_deimal;
		if (decimal.length() == 5) {
			sb_deimal = new StringBuffer(decimal.substring(0, 5));
			symbol = "万";
			float tempFloat = Float.parseFloat(sb_deimal.toString().replace(",", ""));        //String 转换成float
			String pound = String.valueOf(tempFloat / p_money);
			s_html_decimal = pound;
		}else if (decimal.length() == 7 && decimal.indexOf(format.getDecimalFormatSymbols().getDecimalSeparator()) < 0) {
			sb_deimal = new StringBuffer(decimal.substring(0, 4));
			symbol = "万";
			s_html_decimal = sb_deimal.toString().replace(",", ".");
		}else if (decimal.length() == 8) {
			sb_deimal = new StringBuffer(decimal.substring(0, 5));
			symbol = "万";
			s_html_decimal = sb_deimal.toString().replace(",", ".");
		}else if (decimal.length() == 10) {
			sb_deimal = new StringBuffer(decimal.substring(0, 7));
			symbol = " 万";
			s_html_decimal = sb_deimal.toString().replace(",", ".");
			int length = s_html_decimal.indexOf(".");
			s_html_decimal = s_html_decimal.substring(0, length) + s_html_decimal.substring(length + 1);

		}else if (decimal.length() == 11) {
			sb_deimal = new StringBuffer(decimal.substring(0, 8));
			symbol = "万";
			s_html_decimal = sb_deimal.toString().replaceFirst(",", "").replace(",", ".");
		}
		StringBuffer sb_html_decimal = new StringBuffer(TextReturnUtil.getTakeOutZero(s_html_decimal)).append(symbol);
		return sb_html_decimal.toString();
	}


	/**
	 * Built lazily on first use and then shared by every later call.
	 */
	private static DecimalFormat df = null;

	/**
	 * From 10000 upward, the price is divided by 10000 and formatted with two decimals, so 15000
	 * gives "1.50" before getTakeOutZero and "万". Below 1000, including negatives, the float's
	 * plain string is used with "元". The range from 1000 to 9999.99 uses thousands grouping, so
	 * 2500 gives "2,500元" with comma separators. NaN matches no branch and returns an empty
	 * string.
	 */
	public static String getShowPrice(float price) {
		if (df == null) {
			df = new DecimalFormat("#0.00");
		}
		String showPrice = "";
		//所折合的金额大于等于一万
		if (price >= 10000) {
			showPrice = TextReturnUtil.getTakeOutZero(df.format(price / 10000)) + "万";
		}else if (price < 1000) {
			showPrice = TextReturnUtil.getTakeOutZero(price + "") + "元";
		}else if (price >= 1000 && price < 10000) {
			showPrice = DecimalFormatLarge.formatThousands(price) + "元";
		}
		return showPrice;
	}
}
