/*
 * Runs the phone-number registration screen: the user asks for an SMS check code, fills in code
 * and password twice, and submits once checkEnter finds no problem. Both server calls are POSTs
 * through AsyncDownloadUtils whose handlers react only when errorCode is "0", otherwise toasting
 * errorMessage. A successful check-code request starts a one-second countdown on tvCheck driven by
 * handler and runnable, sharing the countDown field. A successful registration stores the returned
 * login name and password in UserUtil and requests a login; the UserStateListener registered in
 * initView then opens MainActivity.
 */
package com.example.a.petbnb.main.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.CheckCodeEntity;
import com.example.a.petbnb.entity.UserEntity;
import com.example.a.petbnb.entity.UserRegistEntity;
import com.example.a.petbnb.main.MainActivity;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.IntentUtils;
import com.example.a.petbnb.utils.StringUtil;
import com.example.a.petbnb.utils.ToastUtils;
import com.example.a.petbnb.utils.User.UserUtil;
import com.example.a.petbnb.utils.clearedit.ClearEditText;
import com.umeng.analytics.MobclickAgent;

import framework.util.LoggerUtils;
import framework.util.viewutil.view.annotation.ViewInject;
import framework.util.viewutil.view.annotation.event.OnClick;

import org.json.JSONObject;

/**
 * Registers itself as a UserStateListener in initView and must unregister in onDestroy, so the two
 * calls stay paired.
 */
public class RegistFragment extends PetbnbBasicFragment implements View.OnClickListener, UserUtil.UserStateListener {


    @ViewInject(R.id.tv_next)
    TextView tvNext;


    @ViewInject(R.id.tv_serve_p)
    TextView tvServerP;

    @ViewInject(R.id.tv_phone_num)
    TextView tvPhoneNum;
    @ViewInject(R.id.edt_phone_num)
    ClearEditText edtPhoneNum;
    @ViewInject(R.id.tv_check)
    TextView tvCheck;

    @ViewInject(R.id.edt_check)
    ClearEditText edtCheck;
    @ViewInject(R.id.edt_first_psd)
    ClearEditText edtFirtPsd;


    @ViewInject(R.id.edt_affirm_pad)
    ClearEditText edtAffirmPad;


    @ViewInject(R.id.cb_server_protocol)
    CheckBox cbServerProtocl;

    /**
     * Created lazily and reused, so each submit overwrites the previous fields instead of
     * allocating a new entity.
     */
    private UserRegistEntity userRegistEntity;

    private CheckCodeEntity codeEntity;

    private String pass;

    private String userName;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return injectView(inflater, R.layout.regist, false, this);
    }

    @Override
    public void initView() {
        super.initView();
        // Needed so onLogin below fires after gotoLogin asks UserUtil to log in with the stored
        // credentials.
        UserUtil.registUserListner(this);
        tvNext.setOnClickListener(this);
        tvCheck.setOnClickListener(this);

    }

    @Override
    public String setTopCenterText() {
        return "注册";
    }


    private void setTextChangeListener() {
    }

    @Override
    public View getedt() {
        return edtAffirmPad;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removing the pending countdown keeps runnable from touching tvCheck after the fragment
        // is gone.
        UserUtil.removeUserListner(this);
        handler.removeCallbacks(runnable);

    }


    @Override
    @OnClick({R.id.tv_next, R.id.tv_serve_p})
    public void onClick(View v) {
        // Views are compared by instance for the two fields wired in initView and by id for the
        // protocol link.
        if (v.equals(tvNext)) {
            if (!checkEnter())
                conmitRegsit();
        } else if (v.equals(tvCheck)) {
            if (StringUtil.isPhoneNum(edtPhoneNum.getText().toString()))
                getCheck();
            else
                ToastUtils.show(getActivity(), "请输入正确的手机号码");

        } else if (v.getId() == R.id.tv_serve_p) {

            IntentUtils.startActivity(getActivity(), ServerProtocolActivity.class, null);

        }

    }

    /**
     * Returns true when something is wrong; checks run in order and stop at the first failure, so
     * only one toast appears per tap.
     */
    private boolean checkEnter() {
        boolean hasError = true;
        if (!cbServerProtocl.isChecked()) {
            ToastUtils.show(getActivity(), "您没有接受服务协议");
        } else if (!StringUtil.isPhoneNum(edtPhoneNum.getText().toString())) {
            ToastUtils.show(getActivity(), "请输入正确的手机号码");
        } else if (TextUtils.isEmpty(edtCheck.getText().toString()))
            ToastUtils.show(getActivity(), "请输入验证码");

        else if (TextUtils.isEmpty(edtFirtPsd.getText().toString()))
            ToastUtils.show(getActivity(), "请输入密码");

        else if (TextUtils.isEmpty(edtAffirmPad.getText().toString()))
            ToastUtils.show(getActivity(), "请确认密码");

        else if (!edtFirtPsd.getText().toString().equals(edtAffirmPad.getText().toString())) {
            ToastUtils.show(getActivity(), "两次密码不一致,请重新确认");
        } else
            hasError = false;
        return hasError;
    }

    private void conmitRegsit() {
        MobclickAgent.onEvent(getActivity(), "in_signin_submit", "注册_提交按钮");
        String phoneNum = edtPhoneNum.getText().toString();
        String checkStr = edtCheck.getText().toString();
        // The confirm field is sent as the password; checkEnter has already required it to equal
        // the first entry.
        String affirmPad = edtAffirmPad.getText().toString();
        initUserRegistEntity(phoneNum, affirmPad, checkStr);

        AsyncDownloadUtils.getJsonToPost(getActivity(), PetbnbUrl.getNewUrl(PetbnbUrl.MEMBER_REGISTER_1), userRegistEntity,
                registHandler);


    }

    AsyncDownloadUtils.JsonHttpHandler registHandler = new AsyncDownloadUtils.JsonHttpHandler() {
        @Override
        public void onSuccess(int statusCode, JSONObject response) {
            //登入注册成功
            final String errorCode = response.optString("errorCode");
            // Any errorCode other than "0", including a missing one, falls through to showing
            // errorMessage.
            if (!TextUtils.isEmpty(errorCode) && errorCode.equals("0")) {
                JSONObject result = response.optJSONObject("result");
                // The credentials go into UserUtil statics because requsetLogin takes only the
                // activity.
                UserUtil.userName = result.optString("loginName");
                UserUtil.password = result.optString("password");
                gotoLogin();
            } else {
                final String error = response.optString("errorMessage");
                ToastUtils.show(getActivity(), error);
            }

        }
    };

    private void initUserRegistEntity(String phoneNum, String affirmPad, String checkStr) {
        if (userRegistEntity == null) {
            userRegistEntity = new UserRegistEntity();

        }
        userRegistEntity.setCheckCode(checkStr);
        userRegistEntity.setLoginName(phoneNum);
        userRegistEntity.setPassword(affirmPad);
        userRegistEntity.setMobile(phoneNum);

        LoggerUtils.infoN("msg", "userRegistEntity:" + userRegistEntity);


    }

    private void gotoLogin() {
        UserUtil.requsetLogin(getActivity());

    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // With countDown at 59 after a successful request, each tick lowers it by one and
            // shows it, and the tick that finds 0 restores the label and re-enables the button.
            if (countDown > 0) {
                --countDown;
                handler.postDelayed(runnable, 1000);
                tvCheck.setText(countDown+"");
            } else {
                tvCheck.setText("获取验证码");
                tvCheck.setEnabled(true);
                handler.removeCallbacks(this);

                // Reset so the next request starts from 60 again.
                countDown = 60;
            }


        }
    };
    int countDown = 60;
    /**
     * Used only as a timer for runnable; no messages are sent to it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    private void getCheck() {
        String phoneNum = edtPhoneNum.getText().toString();
        // Type "1" is the value this screen sends with every check-code request.
        String type = "1";
        initCheckCodeEntity(phoneNum, type);
        AsyncDownloadUtils.getJsonToPost(getActivity(), PetbnbUrl.getNewUrl(PetbnbUrl.MEMBER_CHECKCODE_1), codeEntity,
                checkCodeHandler);


    }

    AsyncDownloadUtils.JsonHttpHandler checkCodeHandler = new AsyncDownloadUtils.JsonHttpHandler() {
        @Override
        public void onSuccess(int statusCode, JSONObject response) {
            LoggerUtils.infoN("msg", "获取验证码结果:" + response);
            final String errorCode = response.optString("errorCode");
            if (!TextUtils.isEmpty(errorCode) && errorCode.equals("0")) {
                // Disabling the button stops repeated requests while the countdown runs, and
                // removeCallbacks ensures only one runnable chain is pending.
                tvCheck.setEnabled(false);
                --countDown;
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, 1000);
            } else {
                final String error = response.optString("errorMessage");
                ToastUtils.show(getActivity(), error);
            }

        }
    };


    private void initCheckCodeEntity(String phoneNum, String type) {
        if (codeEntity == null) {
            codeEntity = new CheckCodeEntity();
        }
        codeEntity.setMobile(phoneNum);
        codeEntity.setType(type);
        LoggerUtils.infoN("msg", "获取验证码参数:" + codeEntity.toString());
    }


    @Override
    public void onLogin(UserEntity entity) {
        IntentUtils.startActivityNoAnimation(getActivity(), MainActivity.class, null);
        getActivity().finish();
    }

    @Override
    public void onLoginOut() {
        //退出账号
    }

    @Override
    public void onUserUpdate(UserEntity user) {

    }
}
