/*
 * Drives third-party sign-in for QQ, WeChat and Weibo against the app server. The login methods
 * start the SDK flows. The static check methods take the SDK result and POST its open id and type
 * code to the bind-check endpoint. When the server reports no linked account, they open
 * RelevanceAccountActivity with a ThiredPartyRequest in the bundle; otherwise they call thirdLogin
 * to sign in directly and store the user. Each check method also reports the bind-check outcome to
 * an optional caller handler, and shows server or network errors as toasts.
 */
package com.example.a.petbnb.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.PetbnbApplication;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.ThiredPartyRequest;
import com.example.a.petbnb.module.account.fragment.RelevanceAccountActivity;
import com.example.a.petbnb.utils.User.UserUtil;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import framework.util.LoggerUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
* 处理第三方登录
* <p>
 **/
public class ThirdPartyLoginTool {

    /**
     * Log tag for the QQ login listener.
     */
    private static final String TAG = ThirdPartyLoginTool.class.getName();
    /**
     * Bundle key under which the ThiredPartyRequest is passed to RelevanceAccountActivity.
     */
    public static final String ENTITY = "ENTITY";
    static ThirdPartyLoginTool thirdPartyLoginTool;
    /**
     * id
     */
    public static String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static String QQ_SCOPE = "get_simple_userinfo";

    /**
     * 第三方登录类型
     */
    public static String TYPE_QQ = "1";
    public static String TYPE_WEIXIN = "2";
    public static String TYPE_WEIBO = "3";

    /**
     * Lazily creates one shared instance; synchronized so concurrent first calls cannot build two.
     */
    public synchronized static ThirdPartyLoginTool getNewInstance() {
        if (null == thirdPartyLoginTool) {
            thirdPartyLoginTool = new ThirdPartyLoginTool();
        }
        return thirdPartyLoginTool;
    }

    /**
     * 微信登录
     */
    public void weixinLogin(Context context) {
        // Without WeChat installed only a toast appears; otherwise an auth request goes out
        // through the app-wide WeChat API, and its response is not handled in this method.
        boolean isWeixinIsInstall = PetbnbApplication.getWxapi().isWXAppInstalled();
        if (!isWeixinIsInstall) {
            ToastUtils.show(context, context.getString(R.string.no_install_weixin));
        } else {
            // send oauth request
            final SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo asks for access to the user's profile; state is returned unchanged
            // with the WeChat response.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            PetbnbApplication.getWxapi().sendReq(req);
        }
    }

    public void qqLogin(final Activity activity){
        // A new Tencent instance is created on each call, and login starts only when it has no
        // valid session; the listener just logs, so the result is not forwarded to checkQQIsBande
        // here.
        Tencent mTencent = Tencent.createInstance(QQ_APP_ID, activity);
        if (!mTencent.isSessionValid()) {
            mTencent.login(activity, QQ_SCOPE, new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    LoggerUtils.infoN(TAG, "login complete");
                }

                @Override
                public void onError(com.tencent.tauth.UiError uiError) {
                    LoggerUtils.infoN(TAG, "uiError:" + uiError);
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    /**
     * pam is the bind-check request body, built by the caller; Original is the QQ login result and
     * must hold openid and access_token, both read after the server replies.
     */
    public static void checkQQIsBande(final JSONObject pam, final JSONObject Original, final Tencent mTencent, final Activity activity, final AsyncDownloadUtils.JsonHttpHandler jsonHttpHandler){
        AsyncDownloadUtils.getJsonToPost(activity, com.example.a.petbnb.contants.PetbnbUrl.getNewUrl("/member/isbind/0"), pam, new AsyncDownloadUtils.JsonHttpHandler() {
            @Override
            public void onSuccess(int arg0, JSONObject json) {
                // A null response returns without notifying jsonHttpHandler.
                if(null==json){
                    return ;
                }
                String error = json.optString(PetbnbUrl.ERROR_CODE);
                // An error code of "0" means the check succeeded; any other value shows the
                // server's errorMessage and reports failure.
                if(error.equals("0")){
                    //成功
                    final String openid = Original.optString("openid");
                    int result = json.optInt("result");//0为未没有绑定账号，1为绑定有账号
                    // result 0 means no linked account: the QQ profile is fetched from the graph
                    // API, and its avatar and nickname fill the request passed to
                    // RelevanceAccountActivity.
                    if(0==result){
                        LoggerUtils.infoN("qqLogin", "未绑定过");
                        //获取用户信息
                        String sUrl = "https://graph.qq.com/user/get_user_info?access_token=" + Original.optString("access_token")
                                + "&oauth_consumer_key=" + ThirdPartyLoginTool.QQ_APP_ID
                                + "&openid=" + openid
                                + "&format=json";
                        // The profile lookup is a plain GET; the response keys figureurl_qq_2 and
                        // nickname supply the avatar and name.
                        AsyncDownloadUtils.getJson(activity, sUrl, new AsyncDownloadUtils.JsonHttpHandler(){
                            @Override
                            public void onSuccess(int arg0, JSONObject json) {
                                LoggerUtils.infoN("qqLogin", json.toString());
                                ThiredPartyRequest thiredPartyRequest = new ThiredPartyRequest();
                                thiredPartyRequest.setOpenId(openid);
                                thiredPartyRequest.setType(ThirdPartyLoginTool.TYPE_QQ);
                                thiredPartyRequest.setAvatarName(json.optString("figureurl_qq_2"));
                                thiredPartyRequest.setNickName(json.optString("nickname"));
                                Bundle bundle = new Bundle();
                                bundle.putSerializable(ENTITY, thiredPartyRequest);
                                IntentUtils.startActivity(activity,RelevanceAccountActivity.class,bundle);
                            }
                            @Override
                            public void onFailure(Throwable arg0, String arg1) {
                                super.onFailure(arg0, arg1);
                                // A failed profile fetch only logs, so the linking screen never
                                // opens.
                                LoggerUtils.infoN("qqLogin", arg1);
                            }
                        });
                    }else{
                        //直接登录
                        thirdLogin(activity, openid, TYPE_QQ);
                    }
                    // The caller hears success as soon as the bind check succeeds, before the
                    // profile fetch or thirdLogin has finished, and it receives the bind-check
                    // response.
                    if(null != jsonHttpHandler){
                        jsonHttpHandler.onSuccess(0, json);
                    }
                }else{
                    String message = json.optString("errorMessage");
                    if(null!=activity){
                        ToastUtils.show(activity, message);
                    }
                    if(null != jsonHttpHandler){
                        // Failures reach the caller as onFailure(null, null); the message is only
                        // shown as a toast.
                        jsonHttpHandler.onFailure(null, null);
                    }
                }
            }
            @Override
            public void onFailure(Throwable arg0, String arg1) {
                super.onFailure(arg0, arg1);
                if(null!=activity){
                    ToastUtils.show(activity,arg1);
                }
                if(null != jsonHttpHandler){
                    jsonHttpHandler.onFailure(null, null);
                }
            }
        });
    }

    public static void checkWeixinIsBinde(final Activity activity, final JSONObject json, final AsyncDownloadUtils.JsonHttpHandler jsonHttpHandler){
        // json is the WeChat user info: openid keys the bind check, and headimgurl and nickname
        // fill the linking request, so no extra profile request is made, unlike QQ.
        final String openid = json.optString("openid");
        JSONObject pam = new JSONObject();
        try {
            pam.put("type", TYPE_WEIXIN);
            pam.put("openId", openid);
            // Same bind-check endpoint as QQ, but the body is built here from TYPE_WEIXIN and the
            // open id.
            AsyncDownloadUtils.getJsonToPost(activity, PetbnbUrl.getNewUrl("/member/isbind/0"), pam, new AsyncDownloadUtils.JsonHttpHandler(){
                @Override
                public void onSuccess(int arg0, JSONObject json0) {
                    if(null==json0){
                        return ;
                    }
                    String error = json0.optString(PetbnbUrl.ERROR_CODE);
                    if(error.equals("0")){
                        //成功
                        int result = json0.optInt("result");//0为未没有绑定账号，1为绑定有账号
                        // result 0 opens the linking screen with the WeChat profile; any other
                        // result logs in directly through thirdLogin.
                        if(0==result){
                            ThiredPartyRequest thiredPartyRequest = new ThiredPartyRequest();
                            thiredPartyRequest.setOpenId(openid);
                            thiredPartyRequest.setType(ThirdPartyLoginTool.TYPE_WEIXIN);
                            thiredPartyRequest.setAvatarName(json.optString("headimgurl"));
                            thiredPartyRequest.setNickName(json.optString("nickname"));
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(ENTITY, thiredPartyRequest);
                            IntentUtils.startActivity(activity,RelevanceAccountActivity.class,bundle);
                        }else{
                            //直接登录
                            thirdLogin(activity, openid, TYPE_WEIXIN);
                        }
                        if(null != jsonHttpHandler){
                            jsonHttpHandler.onSuccess(0, json0);
                        }
                    }else{
                        String message = json0.optString("errorMessage");
                        if(null!=activity){
                            ToastUtils.show(activity, message);
                        }
                        if(null != jsonHttpHandler){
                            jsonHttpHandler.onFailure(null, null);
                        }
                    }
                }
                @Override
                public void onFailure(Throwable arg0, String arg1) {
                    super.onFailure(arg0, arg1);
                    if(null!=activity){
                        ToastUtils.show(activity, arg1);
                    }
                    if(null != jsonHttpHandler){
                        jsonHttpHandler.onFailure(null, null);
                    }
                }
            });
        } catch (JSONException e) {
            // If the request body cannot be built, only the stack trace is printed and
            // jsonHttpHandler is never called.
            e.printStackTrace();
        }
    }

    public static void checkWeboIsBinde(final Activity activity, final JSONObject json, final AsyncDownloadUtils.JsonHttpHandler jsonHttpHandler){
        // Weibo user info uses id as the open id, and avatar_hd and name for the linking request;
        // the flow otherwise matches checkWeixinIsBinde.
        final String openid = json.optString("id");
        JSONObject pam = new JSONObject();
        try {
            pam.put("type", TYPE_WEIBO);
            pam.put("openId", openid);
            AsyncDownloadUtils.getJsonToPost(activity, PetbnbUrl.getNewUrl("/member/isbind/0"), pam, new AsyncDownloadUtils.JsonHttpHandler(){
                @Override
                public void onSuccess(int arg0, JSONObject json0) {
                    if(null==json0){
                        return ;
                    }
                    String error = json0.optString(PetbnbUrl.ERROR_CODE);
                    if(error.equals("0")){
                        //成功
                        int result = json0.optInt("result");//0为未没有绑定账号，1为绑定有账号
                        if(0==result){
                            //需要绑定账号，需要获取用户信息
                            ThiredPartyRequest thiredPartyRequest = new ThiredPartyRequest();
                            thiredPartyRequest.setOpenId(openid);
                            thiredPartyRequest.setType(ThirdPartyLoginTool.TYPE_WEIBO);
                            thiredPartyRequest.setAvatarName(json.optString("avatar_hd"));
                            thiredPartyRequest.setNickName(json.optString("name"));
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(ENTITY, thiredPartyRequest);
                            IntentUtils.startActivity(activity,RelevanceAccountActivity.class,bundle);
                        }else{
                            //直接登录
                            thirdLogin(activity, openid, TYPE_WEIBO);
                        }
                        // As with the other check methods, the caller gets the bind-check
                        // response, not the login result.
                        if(null != jsonHttpHandler){
                            jsonHttpHandler.onSuccess(0, json0);
                        }
                    }else{
                        String message = json0.optString("errorMessage");
                        if(null!=activity){
                            ToastUtils.show(activity, message);
                        }
                        if(null != jsonHttpHandler){
                            jsonHttpHandler.onFailure(null, null);
                        }
                    }
                }
                @Override
                public void onFailure(Throwable arg0, String arg1) {
                    super.onFailure(arg0, arg1);
                    if(null!=activity){
                        ToastUtils.show(activity, arg1);
                    }
                    if(null != jsonHttpHandler){
                        jsonHttpHandler.onFailure(null, null);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Signs in an already linked account: POSTs openId and type to the third-login endpoint and,
     * on error code "0", hands the whole response to UserUtil.setUserLogin; other codes and
     * network failures become toasts.
     */
    public static void thirdLogin(final Context context, final String openId, final String type){
        JSONObject json = new JSONObject();
        try {
            json.put("openId", openId);
            json.put("type", type);
            AsyncDownloadUtils.getJsonToPost(context, PetbnbUrl.getNewUrl("/member/third_login/0"), json, new AsyncDownloadUtils.JsonHttpHandler(){
                @Override
                public void onSuccess(int arg0, JSONObject json) {
                    // Logs the raw login response under RelevanceAccountActivity's class name.
                    LoggerUtils.infoN(RelevanceAccountActivity.class.getName(), json.toString());
                    String erro0 = json.optString(PetbnbUrl.ERROR_CODE);
                    if(erro0.equals("0")){
                        UserUtil.setUserLogin(json,context);
                    }else if(null!=context){
                        ToastUtils.show(context, json.optString("errorMessage"));
                    }
                }
                @Override
                public void onFailure(Throwable arg0, String arg1) {
                    super.onFailure(arg0, arg1);
                    if(null!=context){
                        ToastUtils.show(context, arg1);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {

        }

        @Override
        public void onError(com.tencent.tauth.UiError uiError) {

        }

        @Override
        public void onCancel() {

        }
    }
}
