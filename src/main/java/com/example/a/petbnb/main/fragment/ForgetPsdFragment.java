/*
 * Runs the password reset screen, where the user requests a verification code for a phone number,
 * then sends that code with a new password typed twice. A tap on tvCheck requests the code once
 * the phone number is valid; on success the button is disabled and runs a 60-second countdown on
 * its own text through handler and runnable. A tap on tvNext validates every field with
 * checkEnter, then posts phone, code and confirmed password to the forget-password endpoint,
 * finishing the activity when errorCode is "0". Both request bodies are entity fields created once
 * and refilled before each post.
 */
package com.example.a.petbnb.main.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.CheckCodeEntity;
import com.example.a.petbnb.entity.UserRegistEntity;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.StringUtil;
import com.example.a.petbnb.utils.ToastUtils;
import com.example.a.petbnb.utils.clearedit.ClearEditText;

import framework.util.LoggerUtils;
import framework.util.viewutil.view.annotation.ViewInject;

import org.json.JSONObject;

public class ForgetPsdFragment extends PetbnbBasicFragment implements View.OnClickListener{
    @ViewInject(R.id.ll_first_psd)
    LinearLayout llFistPsd;
    @ViewInject(R.id.ll_affirm_pad)
    LinearLayout llAffirmPad;

    @ViewInject(R.id.edt_first_psd)
    ClearEditText edtFirstPsd;
    @ViewInject(R.id.edt_affirm_pad)
    ClearEditText edtAffirmPad;

    @ViewInject(R.id.tv_phone_num)
    TextView tvPhoneNum;
    @ViewInject(R.id.edt_phone_num)
    ClearEditText edtPhoneNun;
    @ViewInject(R.id.tv_check)
    TextView tvCheck;
    @ViewInject(R.id.edt_check)
    ClearEditText edtCheck;
    @ViewInject(R.id.tv_next)
    TextView tvNext;

    private String phoneNum;
    private String checkNum;
    private String firstPsd;
    private String affirmPad;

    /**
     * numIsFill is recomputed by the phone watcher on every edit and gates the code request.
     */
    boolean numIsFill,checkisFill;
    /**
     * Created lazily on first use and reused for every later request.
     */
    private UserRegistEntity userRegistEntity;
    private CheckCodeEntity codeEntity;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return injectView(inflater,R.layout.forget_psd_fragment,false,this);
    }

    @Override
    public void initView() {
        super.initView();
        setTextChangeListener();
        tvNext.setOnClickListener(this);
        tvCheck.setOnClickListener(this);
    }


    //设置监听
    private void setTextChangeListener() {
        edtPhoneNun.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, so the flag always matches the current phone text.
                numIsFill = StringUtil.isPhoneNum(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtCheck.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    private void checkEdt() {
        if (numIsFill&&checkisFill){
            llFistPsd.setVisibility(View.VISIBLE);
            llAffirmPad.setVisibility(View.VISIBLE);
            tvNext.setVisibility(View.VISIBLE);
        }else{
            llFistPsd.setVisibility(View.INVISIBLE);
            llAffirmPad.setVisibility(View.INVISIBLE);
            tvNext.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public String setTopCenterText() {
        return "忘记密码";
    }

    @Override
    public View getedt() {
        return edtAffirmPad;
    }

    @Override
    public void onClick(View v) {
        if (v.equals(tvCheck)){
            // Relies on the flag kept by the watcher rather than validating the text again here.
            if (numIsFill){
                phoneNum = edtPhoneNun.getText().toString();
                getCheck();
            }else{
                ToastUtils.show(getActivity(),"请输入正确的手机号");
            }
        }else if (v.equals(tvNext)){
            // checkEnter returns true for invalid input, so fields are read and submitted only
            // when it returns false.
            if (!checkEnter()){
                phoneNum = edtPhoneNun.getText().toString();
                checkNum = edtCheck.getText().toString();
                firstPsd = edtFirstPsd.getText().toString();
                affirmPad = edtAffirmPad.getText().toString();
                toConmit();
            }
        }
    }

    /**
     * Fills the reused code-request entity with the phone and the given type before posting.
     */
    private void initCheckCodeEntity(String phoneNum,String type){
        if (codeEntity==null){
            codeEntity = new CheckCodeEntity();
        }

        codeEntity.setMobile(phoneNum);
        codeEntity.setType(type);
        LoggerUtils.infoN("msg","获取验证码参数:"+codeEntity.toString());
    }
    /**
     * Seconds left on the code button; 60 means no countdown is running.
     */
    private int countDown  = 60;
    /**
     * Has no message handling of its own and is used only to schedule runnable.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Each tick counts down and schedules the next one second later. After a successful request
     * the count is already 59, so the first tick shows 58; at 1 it shows 0, and the following tick
     * restores the label, re-enables the button and resets the count to 60 for the next request.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (countDown > 0){
                countDown--;

                // The next tick is queued before the text update, which keeps the chain going
                // every second until the count reaches zero.
                handler.postDelayed(runnable,1000);
                tvCheck.setText(countDown+"");
            }else{
                tvCheck.setText("获取验证码");
                tvCheck.setEnabled(true);
                handler.removeCallbacks(this);
                countDown = 60;
            }
        }
    };
    @Override
    public void onDestroy() {
        // Drops a pending tick so the countdown does not touch tvCheck after the fragment is
        // destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    /**
     * Sends the confirmed password, which checkEnter has already made equal to the first one, with
     * the phone used as both login name and mobile.
     */
    private void toConmit(){
        initUserRegistEntity(phoneNum,affirmPad,checkNum);
        AsyncDownloadUtils.getJsonToPost(getActivity(), PetbnbUrl.getNewUrl(PetbnbUrl.MEMBER_FORGET_PASSWD), userRegistEntity, new AsyncDownloadUtils.JsonHttpHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                String errorCode = response.optString("errorCode");
                // Only errorCode "0" counts as success; anything else shows the server's
                // errorMessage.
                if (!TextUtils.isEmpty(errorCode) && errorCode.equals("0")){
                    ToastUtils.show(getActivity(),"密码修改成功");
                    getActivity().finish();
                }else{
                    String error = response.optString("errorMessage");
                    ToastUtils.show(getActivity(),error);
                }
            }

        });
    }

    /**
     * Refills the reused request entity with the values read at submit time.
     */
    private void initUserRegistEntity(String phoneNum,String affirmPad,String checkStr){
        if (userRegistEntity==null){
            userRegistEntity = new UserRegistEntity();
        }

        userRegistEntity.setCheckCode(checkStr);
        userRegistEntity.setLoginName(phoneNum);
        userRegistEntity.setPassword(affirmPad);
        userRegistEntity.setMobile(phoneNum);
        LoggerUtils.infoN("msg","修改密码手机号:"+phoneNum);
    }

    //获取验证码
    private void getCheck() {
        // Requests the code with type "2" against the MEMBER_CHECKCODE_1 endpoint.
        initCheckCodeEntity(phoneNum,"2");
        AsyncDownloadUtils.getJsonToPost(getActivity(), PetbnbUrl.getNewUrl(PetbnbUrl.MEMBER_CHECKCODE_1), codeEntity, new AsyncDownloadUtils.JsonHttpHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                LoggerUtils.infoN("msg","获取验证码结果:"+response);
                String errorCode = response.optString("errorCode");
                if (!TextUtils.isEmpty(errorCode) && errorCode.equals("0")) {
                    //验证码发送成功,开始倒计时
                    tvCheck.setEnabled(false);
                    // The first decrement happens here, before the first tick runs; disabling the
                    // button stops repeat requests while the countdown runs.
                    countDown--;
                    // Clearing any queued tick first ensures only one countdown chain is running.
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable,1000);

                } else {
                    String error = response.optString("errorMessage");
                    ToastUtils.show(getActivity(), error);
                }

            }
        });
    }

    //输入不合法时返回true
    private boolean checkEnter(){
        // Checks run in order and the first failure shows its own toast; later checks are skipped.
        boolean isInvalid = true;
        if (!StringUtil.isPhoneNum(edtPhoneNun.getText().toString())) {
            ToastUtils.show(getActivity(), "请输入正确的手机号码");
        } else if (TextUtils.isEmpty(edtCheck.getText().toString())) {
            ToastUtils.show(getActivity(), "请输入验证码");
        } else if (TextUtils.isEmpty(edtFirstPsd.getText().toString())) {
            ToastUtils.show(getActivity(), "请输入密码");
        } else if (TextUtils.isEmpty(edtAffirmPad.getText().toString())) {
            ToastUtils.show(getActivity(), "请确认密码");
        }else if (!edtFirstPsd.getText().toString().equals(edtAffirmPad.getText().toString())) {
            ToastUtils.show(getActivity(), "两次密码不一致,请重新确认");
        } else {
            isInvalid = false;
        }
        return isInvalid;
    }
}
