// Stand-in for the Weibo SDK's SsoHandler: no Weibo app or sign-in service here, so authorize reports onCancel on the main thread and no activity result is ever Weibo's.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {
    private final Activity activity;
    private final AuthInfo authInfo;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    public void authorize(final WeiboAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onCancel();
            }
        });
    }

    /** 本替身从不启动微博授权页面，没有要处理的返回结果 */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
