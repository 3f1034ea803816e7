/*
 * Links a third-party login to a phone-number account. The ThiredPartyRequest passed as the ENTITY
 * extra supplies the avatar, nickname, openId and type. Asking for a code validates the number,
 * then sends a registration check and an SMS-code request together, and a successful code response
 * starts a 60-second countdown on the button. The registration check sets isExist: an unregistered
 * number reveals the password row and sends the submission to third_register with the password,
 * while a registered one goes to bind. A successful result triggers the third-party login, and
 * UserUtil's onLogin callback closes the screen.
 */
package com.example.a.petbnb.module.account.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.ThiredPartyRequest;
import com.example.a.petbnb.entity.UserEntity;
import com.example.a.petbnb.main.PetBasicActivity;
import com.example.a.petbnb.ui.LoadingDialog;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.ImageUtils;
import com.example.a.petbnb.utils.StringUtil;
import com.example.a.petbnb.utils.ThirdPartyLoginTool;
import com.example.a.petbnb.utils.ToastUtils;
import com.example.a.petbnb.utils.User.UserUtil;
import com.example.a.petbnb.utils.clearedit.ClearEditText;

import framework.util.LoggerUtils;
import framework.util.viewutil.view.annotation.ViewInject;
import framework.util.viewutil.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

public class RelevanceAccountActivity extends PetBasicActivity implements View.OnClickListener, UserUtil.UserStateListener {

    private final static String TAG = RelevanceAccountActivity.class.getName();
    @ViewInject(R.id.edt_mobile)
    ClearEditText edt_mobile;
    @ViewInject(R.id.edt_code)
    ClearEditText edt_code;

    @ViewInject(R.id.tv_get_code)
    TextView tv_get_code;

    @ViewInject(R.id.edt_passwrod)
    ClearEditText edt_passwrod;

    @ViewInject(R.id.rv)
    ImageView rv;
    @ViewInject(R.id.tv_nick_name)
    TextView tv_nick_name;
    /**
     * Starts as true, so until the registration check answers, submitting uses the bind endpoint
     * and does not ask for a password.
     */
    private boolean isExist = true;

    @ViewInject(R.id.ll_relevace)
    LinearLayout ll_relevace;


    /**
     * Stays null when the intent carries no ENTITY extra, and the avatar and nickname are then
     * left unset.
     */
    private ThiredPartyRequest request;

    @Override
    public String setTopCenterText() {
        return getString(R.string.relevance_account);
    }

    @Override
    public ViewContent getViewContent() {
        return new ViewContent(R.layout.relevance_account_layout, this);
    }

    @Override
    public void initView() {
        super.initView();
        // The password row stays hidden until checkInMoblieExist reports the number as
        // unregistered.
        ll_relevace.setVisibility(View.GONE);

        // This registration is paired with removeUserListner in onDestroy.
        UserUtil.registUserListner(this);

        lodingDialog = new LoadingDialog(this, R.style.dialog);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
            request = (ThiredPartyRequest) bundle.getSerializable("ENTITY");

        if (request != null) {
            ImageUtils.loadAvatarImage(request.getAvatarName(), rv);
            tv_nick_name.setText(request.nickName);
        }

    }

    @Override
    public View getedt() {
        return null;
    }

    @Override
    @OnClick({R.id.tv_get_code, R.id.tv_comit})
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_get_code) {
            getCheckCode();
        } else if (i == R.id.tv_comit) {
            conmit();
        }

    }


    /**
     * Posts {"mobile": number}. A response with error code "0" and a result of 0 or less, for
     * example 0, sets isExist to false and shows the password row; any positive result keeps it
     * true. The loading dialog is dismissed here on both success and failure.
     */
    private void checkInMoblieExist(String phoneNum) {
        JSONObject object = new JSONObject();
        try {
            object.put("mobile", phoneNum);
            AsyncDownloadUtils.getJsonToPost(this, PetbnbUrl.getNewUrl("/member/exist/0"), object, new AsyncDownloadUtils.JsonHttpHandler() {
                @Override
                public void onSuccess(int statusCode, JSONObject response) {
                    lodingDialog.dismiss();
                    if (response != null) {
                        // A non-zero error code or a null response leaves isExist at its previous
                        // value.
                        if (response.optString(PetbnbUrl.ERROR_CODE).equals("0")) {
                            int result = response.optInt("result");
                            if (result <= 0) {
                                isExist = false;
                                ll_relevace.setVisibility(View.VISIBLE);
                                LoggerUtils.infoN(TAG, "手机未注册");
                            } else {
                                isExist = true;
                                LoggerUtils.infoN(TAG, "手机已注册");
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                    lodingDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void conmit() {

        String number = edt_mobile.getText().toString();
        String code = edt_code.getText().toString();
        String password = edt_passwrod.getText().toString();

        // Checks run in order: mobile number, then code, then the password, which is required only
        // for an unregistered number.
        if (TextUtils.isEmpty(number)) {
            ToastUtils.show(this, getString(R.string.please_enter_mobile));
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.show(this, getString(R.string.please_enter_code));
        } else if (TextUtils.isEmpty(password) && !isExist) {
            ToastUtils.show(this, getString(R.string.please_enter_password));
        } else {
            lodingDialog.show();
            String url;
            // Chooses the endpoint from isExist: bind links an existing account, and
            // third_register creates a new one.
            if (isExist)
                url = PetbnbUrl.getNewUrl("/member/bind/0");
            else
                url = PetbnbUrl.getNewUrl("/member/third_register/0");

            JSONObject json = new JSONObject();
            try {
                json.put("openId", request.getOpenId());
                json.put("type", request.getType());
                json.put("mobile", number);
                json.put("checkCode", code);
                json.put("nickName", request.getNickName());
                json.put("avatarName", request.getAvatarName());
                // The password is sent only when registering a new account.
                if (!isExist) {
                    json.put("password", password);
                }
                AsyncDownloadUtils.getJsonToPost(this, url, json, new AsyncDownloadUtils.JsonHttpHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        if (response != null) {
                            if (response.optString(PetbnbUrl.ERROR_CODE).equals("0")) {
                                int result = response.optInt("result");
                                // Only a result above 1 counts as success; a result of 1, for
                                // example, shows errorMessage and closes the dialog. On success
                                // the dialog stays open while the third-party login runs.
                                if (result > 1) {
                                    LoggerUtils.infoN(TAG, (isExist ? "绑定-" : "注册成功") + result);
                                    ThirdPartyLoginTool.thirdLogin(context, request.getOpenId(), request.getType());
                                } else {
                                    LoggerUtils.infoN(TAG, (isExist ? "绑定+" : "注册失败") + result);
                                    String errorMsg = response.optString("errorMessage");
                                    ToastUtils.show(RelevanceAccountActivity.this, errorMsg);
                                    lodingDialog.dismiss();
                                }
                            } else {
                                String errorMsg = response.optString("errorMessage");
                                ToastUtils.show(RelevanceAccountActivity.this, errorMsg);
                                lodingDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        lodingDialog.dismiss();
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 获取验证码
     */
    private void getCheckCode() {
        try {
            String phoneNum = edt_mobile.getText().toString();
            // The number must be non-empty and pass StringUtil.isPhoneNum, otherwise a toast asks
            // for the mobile number.
            if (!TextUtils.isEmpty(phoneNum) && StringUtil.isPhoneNum(phoneNum)) {
                lodingDialog.show();
                JSONObject object = new JSONObject();
                object.put("type", "1");
                object.put("mobile", phoneNum);
                // The existence check and the code request run at the same time. The loading
                // dialog shown above is dismissed only by the existence-check callbacks.
                checkInMoblieExist(phoneNum);
                AsyncDownloadUtils.getJsonToPost(this, PetbnbUrl.getNewUrl(PetbnbUrl.MEMBER_CHECKCODE_1), object, checkCodeHandler);
            } else {
                ToastUtils.show(this, getString(R.string.please_enter_mobile));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    AsyncDownloadUtils.JsonHttpHandler checkCodeHandler = new AsyncDownloadUtils.JsonHttpHandler() {
        @Override
        public void onSuccess(int statusCode, JSONObject response) {
            LoggerUtils.infoN("msg", "获取验证码结果:" + response);

            String errorCode = response.optString("errorCode");
            // Only an errorCode of exactly "0" starts the countdown; any other value shows the
            // server's errorMessage.
            if (!TextUtils.isEmpty(errorCode) && errorCode.equals("0")) {
                tv_get_code.setEnabled(false);
                // Removing pending callbacks first keeps two countdowns from running at once if
                // codes are requested again.
                handler.removeCallbacks(runnable);
                // Trace: countDown goes from 60 to 59 here, then each tick shows 58, 57 and so on
                // down to 0. One more tick then restores the label.
                countDown--;
                handler.postDelayed(runnable, 1000);
            } else {
                String error = response.optString("errorMessage");
                ToastUtils.show(RelevanceAccountActivity.this, error);
            }
        }
    };

    /**
     * Created while the activity is being constructed, so the countdown callbacks run on that
     * thread's looper.
     */
    Handler handler = new Handler();
    private int countDown = 60;
    private LoadingDialog lodingDialog;

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each tick decrements, schedules the next tick one second later and shows the new
            // value. At 0 it restores the label, enables the button and resets countDown to 60 for
            // the next request.
            if (countDown > 0) {
                countDown--;
                handler.postDelayed(runnable, 1000);
                tv_get_code.setText("" + countDown);
            } else {
                tv_get_code.setText("获取验证码");
                tv_get_code.setEnabled(true);
                handler.removeCallbacks(this);
                countDown = 60;
            }
        }
    };

    @Override
    public void onLogin(UserEntity entity) {
        LoggerUtils.infoN(TAG, "用户登录");
        // Any login reported by UserUtil while this screen is registered closes it.
        this.onBackPressed();
    }

    @Override
    public void onLoginOut() {

    }

    @Override
    public void onUserUpdate(UserEntity entity) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a running countdown so the runnable no longer updates tv_get_code after the
        // activity is destroyed.
        handler.removeCallbacks(runnable);
        UserUtil.removeUserListner(this);
    }
}
