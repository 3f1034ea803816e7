/*
 * Builds phone intents: the dial variants open the dialer with the number filled in for the user
 * to confirm, while callPhone(String, Context) places the call at once.
 */
package com.example.a.petbnb.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class CallPhoneUtils {

    private static Intent intent;

    public static Intent showCallPhone() {

        // 用intent启动拨打电话
        Uri uri = Uri.parse("tel:4000000001");
        // The intent is also kept in the static field, replacing any earlier one; it is returned,
        // not started.
        intent = new Intent(Intent.ACTION_DIAL, uri);
        return intent;
    }

    public static void callPhone() {

        // 创建拨打电话的intent
        intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000001"));
    }

    public static void showCallPhone(String num, Context context) {

        // 用intent启动拨打电话
        Uri uri = Uri.parse("tel:" + num);
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        context.startActivity(intent);
    }

    public static void showServiceCallPhone(Context context) {

        // 用intent启动拨打电话
        Uri uri = Uri.parse("tel:" + "4000000002");
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        context.startActivity(intent);
    }

    public static void callPhone(String num, Context context) {

        // 用intent启动拨打电话
        Uri uri = Uri.parse("tel:" + num);
        Intent intent = new Intent(Intent.ACTION_CALL, uri);
        // NEW_TASK lets a non-Activity context start the call; ACTION_CALL needs the CALL_PHONE
        // permission.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

}
