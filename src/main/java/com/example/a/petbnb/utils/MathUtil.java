/*
 * Small numeric helpers: a six-digit random number and two-decimal rounding.
 */
package com.example.a.petbnb.utils;

import java.math.BigDecimal;
import java.security.SecureRandom;

public class MathUtil {
    public static int getRandomNum() {
        SecureRandom random = new SecureRandom();
        // nextInt(899999) gives 0 through 899998, so the result spans 100000 through 999998.
        int randomInt = random.nextInt(899999);
        return randomInt + 100000;
    }

    /**
     * 四舍五入取小数点后两位
     *
     * @param num
     * @return
     */
    public static double disposeAmount(double num) {
        // BigDecimal(double) takes num's exact binary value, and half-up rounding then applies to
        // that value. For example, 3.14159 becomes 3.14.
        BigDecimal b = new BigDecimal(num);
        return b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
