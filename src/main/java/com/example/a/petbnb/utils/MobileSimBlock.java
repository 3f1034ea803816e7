/*
 * Reports whether the device's TelephonyManager sees no SIM card.
 */
package com.example.a.petbnb.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * @brief MobileSimBlock 判断手机是否有sim卡
 */
public class MobileSimBlock {

    public static String mobileSimBlock(Context mContext){
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(mContext.TELEPHONY_SERVICE);
        String mobilesimblock = "";

        // Returns "SIM_STATE_ABSENT" only for the absent state. Every other SIM state yields an
        // empty string.
        if (tm.getSimState()==TelephonyManager.SIM_STATE_ABSENT) {
            Log.i("MobileSimBlock","无sim卡");
            mobilesimblock = "SIM_STATE_ABSENT";
        }

        return mobilesimblock;
    }

}
