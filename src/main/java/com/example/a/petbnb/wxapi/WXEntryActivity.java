/*
 * Receives WeChat SDK callbacks. onCreate hands the launching intent to the shared API object,
 * which calls back onReq or onResp. A successful auth response has its code wrapped in a JSON
 * object under "code" and passed to WXService. Each callback ends by finishing the activity.
 */
package com.example.a.petbnb.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.example.a.petbnb.base.PetbnbApplication;
import com.example.a.petbnb.server.WXService;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信登录、分享的回调页：登录成功拿到的 code 交给 WXService
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 不是微信的回调时直接关闭
        if (!PetbnbApplication.getWxapi().handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // errCode 0 is the SDK's success code; cancelled or denied logins go straight to finish
        // without notifying anyone.
        if (resp instanceof SendAuth.Resp && resp.errCode == 0) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("code", ((SendAuth.Resp) resp).code);
                WXService.newInstance().notifyWXlogin(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}
