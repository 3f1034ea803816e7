/*
 * Keeps a persisted first-launch flag in the "preferences_name" preferences and mirrors it into
 * PublicConstants.IS_FIRST_START.
 */
package com.example.a.petbnb.utils;

import android.content.Context;

import base.constantans.PublicConstants;

import framework.util.PreferencesUtils;

public class InitUtils {
    private static String APP_FIRST_START = "app_first_start";
    /**
     * Preference key for the first-start flag. Its default when absent is true.
     */
    private static String isFirstStart = "isFirstStart";

    public static void initBaidu(Context mContext) {

    }

    public static boolean isFirstIn(Context context) {
        // Returns true only while the stored flag is still absent or true. That first call writes
        // false, so any later call, even in the same launch, returns false and clears
        // IS_FIRST_START.
        boolean isFirstIn = PreferencesUtils.getPreference(context, "preferences_name", isFirstStart, true);
        boolean ret = true;
        if (isFirstIn) {
            // 是第一次開啟
            PublicConstants.IS_FIRST_START = true;
            PreferencesUtils.setPreferences(context, "preferences_name", isFirstStart, false);
        } else {// 不是第一次开启
            PublicConstants.IS_FIRST_START = false;
            ret = false;
        }
        return ret;
    }

}
