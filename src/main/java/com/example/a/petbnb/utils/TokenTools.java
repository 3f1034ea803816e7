/*
 * Builds short tokens: validation maps a number to six characters of validateText, and login
 * tokens draw six random characters from a given string.
 */
package com.example.a.petbnb.utils;

import java.security.SecureRandom;

/**
 * <p/>
 * [Explain what the class completes >> token几个计算方式]
 **/
public class TokenTools {

    public static String validateText = "";
    private static int validateTokenLength = 0;
    private static int validateDivisor = 10;

    private static String loginText = "";
    private static int loginTokenLength = 0;
    private static int loginDivisor = 10;

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 初始化长度变量
     */
    public void initLength() {
        // Must run before validateRightfulTocken, since a zero length makes the modulo throw.
        validateTokenLength = validateText.length() > 6 ? 6 : validateText.length();
        loginTokenLength = loginText.length() > 9 ? 9 : loginText.length();
    }

    /**
     * 验证tockenkey
     */
    public boolean validateRightfulTocken(String token, long date) {
        int y = 0;
        String s = "";
        long i;
        for (i = 0; i < 6; i++) {
            // Each step indexes by date modulo the length, then divides by 10: with "abcdef" and
            // 123 the indexes are 3, 0, 1, 0, 0, 0, giving "dabaaa".
            y = (int) (date % validateTokenLength);
            s = s + validateText.charAt(y);
            date /= validateDivisor;
        }
        return s.equals(token);
    }

    /**
     * 生成login tockenkey
     */
    public String createUserLoginToken(String time) {
        int length = time.length();
        String s = "";
        for (int i = 0; i < 6; i++) {
            s = s + time.charAt(RANDOM.nextInt(length));
        }
        return s;
    }

}
