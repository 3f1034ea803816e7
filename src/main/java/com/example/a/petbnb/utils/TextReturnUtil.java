/*
 * Null-safe display helpers: empty or null becomes "", and a trailing ".00" or ".0" is dropped.
 */
package com.example.a.petbnb.utils;

import android.text.TextUtils;

public class TextReturnUtil {
    public static String getExistString(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }

    public static String getTakeOutZero(String str){
        if (!TextUtils.isEmpty(str) && str.endsWith(".00")) {
            // replace removes every occurrence, e.g. "5.00" gives "5".
            str = str.replace(".00", "");
        }else if (!TextUtils.isEmpty(str) && str.endsWith(".0")) {
            str = str.replace(".0", "");
        }
        return str;
    }
}
