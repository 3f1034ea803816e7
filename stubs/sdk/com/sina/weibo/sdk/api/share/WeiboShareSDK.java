// Stand-in for the Weibo SDK's factory: no Weibo app here, so sendRequest answers the sending activity (an IWeiboHandler.Response) "cancelled" (errCode 1) on the main thread, as the Weibo app's return would, and no intent carries a Weibo answer.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class WeiboShareSDK {
    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return true;
            }

            @Override
            public boolean sendRequest(final Activity activity, BaseRequest request) {
                if (!(activity instanceof IWeiboHandler.Response)) {
                    return false;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ((IWeiboHandler.Response) activity).onResponse(new BaseResponse(1, "cancel"));
                    }
                });
                return true;
            }

            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                return false;
            }
        };
    }
}
