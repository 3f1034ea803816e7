/*
 * Routes a push payload to a page. processCustomMessage parses the EXTRA_EXTRA JSON, picks a
 * target activity and bundle from pushType, and opens it at once when logged in. Otherwise it
 * opens the login page, and a background thread waits on lockObject until login is seen, then
 * posts the launch to the main thread through handler. updatePushSwitchStatus posts the member id
 * and switch value and reports the outcome to a listener. The instance is created lazily on first
 * request.
 */
package com.example.a.petbnb.module.push.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.main.LoginActivity;
import com.example.a.petbnb.main.RejectReviewActivity;
import com.example.a.petbnb.module.account.fragment.NewOrderDetailActivity;
import com.example.a.petbnb.module.message.activity.PublishListActivity;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.IntentUtils;
import com.example.a.petbnb.utils.User.UserUtil;

import framework.util.LoggerUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送处理：打开应用的推送消息（extras 里 JPush 的 EXTRA_EXTRA，含 pushType）转到对应页面（家庭申请结果、订单、公告），
 * 需要登录的先打开登录页，等登录后（UserUtil.setUserLogin 唤醒 lockObject）再继续；推送开关的更新
 */
public class PushController {
    /**
     * 寄养家庭申请通过、无效、被拒绝
     */
    public static final String FAM_APPLY_PASS = "FAM_APPLY_PASS";
    public static final String FAM_APPLY_INVALID = "FAM_APPLY_INVALID";
    public static final String FAM_APPLY_REJECT = "FAM_APPLY_REJECT";
    /**
     * 订单状态变了（orderNo，isFam 为 "1" 时是家庭一方的订单）、有新公告
     */
    public static final String ORDER_STATUS = "ORDER_STATUS";
    public static final String PUBLISH = "PUBLISH";
    /**
     * 登录成功时被唤醒
     */
    public static final Object lockObject = new Object();

    private static PushController pushController;
    /**
     * Bound to the main looper so that the waiting thread can hand the activity launch back to the
     * UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public static PushController getInstanc() {
        if (pushController == null) {
            pushController = new PushController();
        }
        return pushController;
    }

    public void processCustomMessage(final Activity activity, Bundle bundle) {
        // A missing bundle, or missing or empty extras, ends processing without opening anything.
        String extras = bundle != null ? bundle.getString(JPushInterface.EXTRA_EXTRA) : null;
        if (TextUtils.isEmpty(extras)) {
            return;
        }
        final Bundle pushBundle = new Bundle();
        final Class<? extends Activity> page;
        try {
            JSONObject json = new JSONObject(extras);
            // optString returns "" for a missing key, so pushType is never null and the equals
            // checks below cannot throw. An unknown type returns silently.
            String pushType = json.optString("pushType");
            if (pushType.equals(FAM_APPLY_PASS) || pushType.equals(FAM_APPLY_INVALID) || pushType.equals(FAM_APPLY_REJECT)) {
                page = RejectReviewActivity.class;
                pushBundle.putString("pushType", pushType);
                // The key "reson" is read and stored under that same spelling, so the target page
                // must look it up with it.
                pushBundle.putString("reson", json.optString("reson"));
            } else if (pushType.equals(ORDER_STATUS)) {
                page = NewOrderDetailActivity.class;
                pushBundle.putString("ORDER_NO", json.optString("orderNo"));
                // Example: isFam "1" gives true. "0", a missing key or any other value gives
                // false.
                pushBundle.putBoolean("IS_FAM", "1".equals(json.optString("isFam")));
            } else if (pushType.equals(PUBLISH)) {
                // Announcements need no extras, so the bundle stays empty.
                page = PublishListActivity.class;
            } else {
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // page and pushBundle are final so that the waiting thread and its runnable can capture
        // them.
        if (UserUtil.isLogin(activity)) {
            IntentUtils.startActivity(activity, page, pushBundle);
        } else {
            IntentUtils.startActivity(activity, LoginActivity.class, null);
            // The wait runs off the main thread so that it does not block the UI while the user
            // logs in.
            new Thread() {
                @Override
                public void run() {
                    try {
                        synchronized (lockObject) {
                            // Login is checked again after every wake-up, so a notify sent for
                            // another reason, or a spurious wake-up, puts the thread back to
                            // sleep.
                            while (!UserUtil.isLogin(activity)) {
                                lockObject.wait();
                            }
                        }
                    } catch (InterruptedException e) {
                        // If the thread is interrupted, it gives up and the page is never opened.
                        return;
                    }
                    // Posted to the main looper because activities are started from the UI thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            IntentUtils.startActivity(activity, page, pushBundle);
                        }
                    });
                }
            }.start();
        }
    }

    /**
     * 更新推送开关：pushSwitch 为 "1" 接收推送
     */
    public void updatePushSwitchStatus(String pushSwitch, final UpdatePushStatusListener listener, Context context) {
        try {
            JSONObject json = new JSONObject();
            // getUserEntity() is dereferenced directly, so this must only run while a user is
            // logged in.
            json.put("memberId", UserUtil.getUserEntity().getMemberId());
            json.put("pushSwitch", pushSwitch);
            AsyncDownloadUtils.getJsonToPost(context, PetbnbUrl.getNewUrl(PetbnbUrl.MEMBER_UPDATE_MEMBER), json, new AsyncDownloadUtils.JsonHttpHandler() {
                @Override
                public void onSuccess(int statusCode, JSONObject response) {
                    LoggerUtils.infoN("updatePushSwitchStatus", "" + response);
                    // Only an error code equal to PetbnbUrl.OK counts as success. Any other code
                    // is reported as a failure, the same as a transport error.
                    if (PetbnbUrl.OK.equals(response.optString(PetbnbUrl.ERROR_CODE))) {
                        listener.onPusStatuChangeOnScusess();
                    } else {
                        listener.onPusStatuChangeOnFailure();
                    }
                }

                @Override
                public void onFailure(Throwable e, String response) {
                    // The default failure handling runs first, then the listener is told. listener
                    // must not be null, since it is called without a check.
                    super.onFailure(e, response);
                    listener.onPusStatuChangeOnFailure();
                }
            });
        } catch (JSONException e) {
            // If the JSON cannot be built, no request is sent and neither listener method is
            // called.
            e.printStackTrace();
        }
    }

    public interface UpdatePushStatusListener {
        void onPusStatuChangeOnScusess();

        void onPusStatuChangeOnFailure();
    }
}
