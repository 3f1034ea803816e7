/*
 * Converts a non-negative amount into uppercase Chinese numerals with units from the highest down
 * to fen.
 */
package com.example.a.petbnb.utils;

/**
 * @brief 大写格式化数字转换
 * <p/>
 * 1.最大值为9,999,999,999,999.99
 * 2、本方法支持的最大数字为万亿（小数点2位）
 */
public class LowerFormatBig {
	private static final String DIGIT = "零壹贰叁肆伍陆柒捌玖";
	private static final String UNIT = "万千佰拾亿千佰拾万千佰拾元角分";
	private static final double MAX_VALUE = 9999999999999.99D;

	/**
	 * Works in whole cents. Each digit is paired with the UNIT character found by right-aligning
	 * the digit string against UNIT. Runs of zeros collapse into one zero numeral before the next
	 * non-zero digit, while the 亿, 万 and 元 units are still written. For example, 1005.5 gives
	 * cents "100550", and the start index 15 - 6 = 9 produces "壹千零伍元伍角", then "整" is added because
	 * the result lacks "分".
	 */
	public static String numberToChinese(double num) {
		if (num < 0 || num > MAX_VALUE){
			return "请输入小于1000亿元以下金额！";
		}

		// Rounds to the nearest cent, so 0.004 becomes 0 and returns the zero form.
		long value = Math.round(num * 100);
		String result = "";

		if (value==0){
			return "零元整";
		}

		String strValue = value+"";
		// i用于循环控制，ii根据长度得到第一个有效位在UNIT中的位置 
		int i = 0, ii = UNIT.length() - strValue.length();
		boolean zero = false;
		while (i < strValue.length()) {
			char k = strValue.charAt(i);
			if (k=='0') {
				zero = true;
				if (UNIT.charAt(ii) == '亿' || UNIT.charAt(ii) == '万' || UNIT.charAt(ii) == '元') {
					result += UNIT.charAt(ii);
					zero = false;
				}
			} else {
				if (zero) {
					result += DIGIT.charAt(0);
					zero = false;
				}
				result += (DIGIT.charAt(k - '0') + "") + UNIT.charAt(ii);
			}
			i++;
			ii++;
		}
		if (!result.endsWith("分")) {
			result += '整';
		}

		// When a whole 万 group is zeros, its 万 unit lands right after 亿, and this merges the pair.
		result = result.replaceAll("亿万","亿");

		return result;
	}
}
