/*
 * Registers the app ID with the WeChat SDK: registWxPay creates an IWXAPI for the given Context,
 * calls registerApp with APP_ID, and logs the boolean result.
 */
package com.example.a.petbnb.contants;

import android.content.Context;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import framework.util.LoggerUtils;

public class WxConstsFiled {
    public static final String APP_ID = "YOUR_WX_APP_ID";

    /**
     * 注册微信支付
     */
    public static void registWxPay(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID);
        // 将应用的appId注册到微信
        boolean regisApp = api.registerApp(APP_ID);
        // Failure is only logged, not thrown or returned, so callers cannot tell whether
        // registration succeeded.
        LoggerUtils.infoN("registWxPay", regisApp ? "注册成功" : "注册失败");
    }
}
