/*
 * Runs Weibo SSO login and reports Weibo share results. getInstance keeps one shared instance and
 * stores the latest Activity in a static field. authSSO builds AuthInfo from the key, redirect URL
 * and scope. It then starts SsoHandler.authorize with this object as the listener and hands the
 * SsoHandler and this service to the caller's callback. When authorization completes, onComplete
 * parses the token and fetches the user's profile from the users/show endpoint. It passes the
 * JSON, with the handler saved by authSSO, to ThirdPartyLoginTool.checkWeboIsBinde. The static
 * onResponse only turns a share response code into a toast.
 */
package com.example.a.petbnb.server;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.example.a.petbnb.R;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.ThirdPartyLoginTool;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

import framework.util.LoggerUtils;

import org.json.JSONObject;

public class WeiboService implements WeiboAuthListener {

    /**
     * Set on every getInstance call and used by onComplete for the profile request and the bind
     * check, so it holds the Activity most recently passed to getInstance, which need not be the
     * one given to authSSO.
     */
    static Activity activity;
    public static String APP_KEY = "YOUR_WEIBO_APP_KEY";
    public String APP_SECRET = "YOUR_WEIBO_APP_SECRET";
    public String REDIRECT_URL = "http://www.sina.com";
    public String SCOPE = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";
    private AuthInfo authInfo;
    private static WeiboService weiboService;
    private Oauth2AccessToken mAccessToken;
    /**
     * Stored by authSSO so that onComplete, which the SDK calls later, can forward it to the bind
     * check.
     */
    private AsyncDownloadUtils.JsonHttpHandler jsonHttpHandler;
    /**
     * 处理微博分享结果
     *
     * @param baseResp
     * @param context  上下文资源
     */
    public static void onResponse(BaseResponse baseResp, Context context) {
        // Codes 0, 1 and 2 show success, cancel and failure toasts, with errMsg appended on
        // failure; any other code shows nothing.
        switch (baseResp.errCode) {
            case 0:
                Toast.makeText(context, R.string.weibosdk_demo_toast_share_success, Toast.LENGTH_LONG).show();
                break;
            case 1:
                Toast.makeText(context, R.string.weibosdk_demo_toast_share_canceled, Toast.LENGTH_LONG).show();
                break;
            case 2:
                Toast.makeText(context,
                        context.getString(R.string.weibosdk_demo_toast_share_failed) + "Error Message: " + baseResp.errMsg,
                        Toast.LENGTH_LONG).show();
                break;
        }
    }

    private WeiboService() {
    }

    /**
     * Synchronized so concurrent first calls create only one instance; the static activity is
     * replaced on every call, even when the instance already exists.
     */
    public static synchronized WeiboService getInstance(Activity activity) {
        if (weiboService == null) {
            weiboService = new WeiboService();
        }
        WeiboService.activity = activity;
        return weiboService;
    }


    /**
     * Lets the caller receive the SsoHandler created in authSSO, together with this service, after
     * authorize has been started.
     */
    public interface IGetAuthHandle {
        void getSSoHandler(SsoHandler ssoHandler, WeiboService weiboService);
    }

    // 发起微博SSO授权
    public void authSSO(Activity activity, IGetAuthHandle iGetAuthHandle,AsyncDownloadUtils.JsonHttpHandler jsonHttpHandler) {
        // AuthInfo is rebuilt on every call from the current key, redirect URL and scope fields.
        authInfo = new AuthInfo(activity, APP_KEY, REDIRECT_URL, SCOPE);
        this.jsonHttpHandler=jsonHttpHandler;
        SsoHandler ssoHandler = new SsoHandler(activity, authInfo);
        // Registers this object as the WeiboAuthListener, so the result arrives in onComplete,
        // onWeiboException or onCancel.
        ssoHandler.authorize(this);
        if (iGetAuthHandle != null) {
            iGetAuthHandle.getSSoHandler(ssoHandler, this);
        }
    }

    /**
     * 微博SSO认证回调接口。
     * 当SSO授权认证完成时,处理认证结果。
     *
     * @param values Bundle类型的认证返回结果参数。
     */
    @Override
    public void onComplete(Bundle values) {
        // Token and uid both come from the returned Bundle and go into the query string of the
        // profile request below.
        mAccessToken = Oauth2AccessToken.parseAccessToken(values);
        LoggerUtils.infoN("mAccessToken", "uid:" + mAccessToken.getUid());

        String url = "https://api.weibo.com/2/users/show.json?source=" + APP_KEY
                + "&access_token=" + mAccessToken.getToken()+"&uid="+mAccessToken.getUid();

        AsyncDownloadUtils.getJson(activity, url, new AsyncDownloadUtils.JsonHttpHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                LoggerUtils.infoN("mAccessToken","JSONObject:"+response.toString());
                // The field jsonHttpHandler is read when the response arrives, so a later authSSO
                // call changes which handler receives this result.
                ThirdPartyLoginTool.checkWeboIsBinde(activity, response,jsonHttpHandler);

            }
        });
    }

    /**
     * 当SSO授权认证异常时的回调接口。
     * 可通过回调中的异常信息获取异常的详细描述等
     *
     * @param e 异常信息。
     */
    @Override
    public void onWeiboException(WeiboException e) {
    }

    /**
     * 当授权被取消时的处理。
     */
    @Override
    public void onCancel() {
    }


}
