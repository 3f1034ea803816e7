/*
 * Forwards JPush custom messages to the main screen. Only the message-received action is handled,
 * and the whole extras bundle is copied into an intent for MainActivity.
 */
package com.example.a.petbnb.module.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.example.a.petbnb.main.MainActivity;

/**
 * JPush 的广播接收者：收到自定义消息时带着它的 extras 打开主页，由 PushController 处理
 */
public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Intent mainIntent = new Intent(context, MainActivity.class);
            mainIntent.putExtras(intent.getExtras());
            // NEW_TASK is required to start an activity from a receiver's context. SINGLE_TOP
            // reuses MainActivity when it is already on top, so the extras arrive through
            // onNewIntent instead of a new instance.
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(mainIntent);
        }
    }
}
