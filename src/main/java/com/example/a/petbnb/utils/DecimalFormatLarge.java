/*
 * Formats a float with the default locale's number format, grouping integer digits in threes. For
 * example, 1234567 becomes "1,234,567" where the separator is a comma.
 */
package com.example.a.petbnb.utils;

import java.text.DecimalFormat;

/**
 * @brief 为了让数字显示更加直观，加半角符号“，”
 * 整数部分格式化，每3位置一个逗号
 */
public class DecimalFormatLarge {
    public static String formatThousands(float d) {
        DecimalFormat format = (DecimalFormat) DecimalFormat.getInstance();
        format.setGroupingSize(3);
        return format.format(d);
    }
}
