/*
 * Login screen offering username and password login plus WeChat, Weibo and QQ sign-in. initView
 * registers this fragment with UserUtil and WXService, wires the buttons, creates the loading
 * dialog and starts an animated GIF background; onDestroy unregisters from both. Password login
 * copies the fields into static UserUtil fields and calls requsetLogin, and a completed login
 * arrives through onLogin, which leaves the screen. Each third-party flow shows the loading
 * dialog, then its result path (the QQ listener, the Weibo handler or onWeiXinLogin) passes the
 * data to ThirdPartyLoginTool and dismisses the dialog. onActivityResult forwards results to the
 * Weibo SsoHandler and the QQ SDK so their logins can finish.
 */
package com.example.a.petbnb.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.entity.UserEntity;
import com.example.a.petbnb.main.ForgetPsdActivity;
import com.example.a.petbnb.main.RegistActivity;
import com.example.a.petbnb.server.WXService;
import com.example.a.petbnb.server.WeiboService;
import com.example.a.petbnb.server.listener.IWXListener;
import com.example.a.petbnb.ui.LoadingDialog;
import com.example.a.petbnb.utils.AnimationUtil;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.IntentUtils;
import com.example.a.petbnb.utils.SoftUtil;
import com.example.a.petbnb.utils.ThirdPartyLoginTool;
import com.example.a.petbnb.utils.ToastUtils;
import com.example.a.petbnb.utils.User.UserUtil;
import com.example.a.petbnb.utils.clearedit.ClearEditText;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import framework.util.LoggerUtils;
import framework.util.viewutil.view.annotation.ViewInject;
import framework.util.viewutil.view.annotation.event.OnClick;

import java.io.IOException;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class LoginFragment extends PetbnbBasicFragment implements View.OnClickListener,  UserUtil.UserStateListener,IWXListener, WeiboService.IGetAuthHandle {
    @ViewInject(R.id.edt_user_name)
    ClearEditText edtUserName;
    @ViewInject(R.id.edt_pass)
    ClearEditText edtPass;
    @ViewInject(R.id.tv_forget_password)
    TextView tvFp;
    @ViewInject(R.id.tv_comit)
    TextView tvComit;
    @ViewInject(R.id.tv_regist)
    TextView tvRegist;
    @ViewInject(R.id.iv_close)
    ImageView ivClose;
    @ViewInject(R.id.sv)
    ScrollView sv;
    @ViewInject(R.id.iv)
    ImageView iv;
    @ViewInject(R.id.basic_nav)
    View basicNav;
    @ViewInject(R.id.iv_bg)
    GifImageView iv_bg;


    /**
     * Set by getSSoHandler during Weibo authorization; null until then, in which case
     * onActivityResult skips it.
     */
    private SsoHandler SsoHandler;
    private LoadingDialog lodingDialog;
    private Tencent tencent;
    private GifDrawable gifDrawable;

    public LoginFragment() {
    }
    //qq登录回调
    IUiListener qqLoginListner = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            // Runs only when qqLogin has created a Tencent instance that holds a token; otherwise
            // the callback does nothing, not even dismiss the dialog.
            if (tencent != null && tencent.getQQToken() != null) {
                LoggerUtils.infoN("qqLogin", "Object:" + o.toString() + "  " + tencent.getQQToken().getOpenId());
                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    // The binding check is keyed by the openid from this response together with
                    // the QQ login type.
                    String openid = jsonObject.optString("openid");
                    JSONObject pam = new JSONObject();
                    pam.put("openId", openid);
                    pam.put("type", ThirdPartyLoginTool.TYPE_QQ);
                    ThirdPartyLoginTool.checkQQIsBande(pam, jsonObject, tencent, getActivity(), new AsyncDownloadUtils.JsonHttpHandler() {
                        @Override
                        public void onSuccess(int statusCode, JSONObject response) {

                        }

                        @Override
                        public void onFailure(Throwable error, String content) {
                            super.onFailure(error, content);
                        }
                    });

                    // Dismissed right after the binding check starts, not in its callbacks; a JSON
                    // error jumps to the catch and leaves the dialog open.
                    lodingDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }

        @Override
        public void onError(UiError uiError) {
            LoggerUtils.infoN("qqLogin", "uiError:" + uiError.errorMessage);
            lodingDialog.dismiss();
        }

        @Override
        public void onCancel() {
            lodingDialog.dismiss();
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return injectView(inflater, R.layout.login_fragment, false, this);
    }

    @Override
    public void initView() {
        super.initView();
        UserUtil.registUserListner(this);
        tvFp.setOnClickListener(this);
        tvRegist.setOnClickListener(this);
        tvComit.setOnClickListener(this);
        setListener();
        new AnimationUtil(sv, iv);
        WXService.newInstance().registWXListner(this);
        // Built here so every login path and onResume can show or dismiss the same dialog.
        lodingDialog = new LoadingDialog(getActivity(), R.style.dialog);
        try {
            gifDrawable = new GifDrawable(getResources(), R.drawable.login_big_gif);
            iv_bg.setImageDrawable(gifDrawable);
            // Speed 2 plays the background GIF at twice its normal rate.
            gifDrawable.setSpeed(2);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        gifDrawable.start();
        // Coming back from a third-party app or another activity resumes this fragment, so the
        // dialog is closed even if no login callback arrived.
        lodingDialog.dismiss();
        super.onResume();
    }

    @Override
    public void onPause() {
        // The animation is stopped while the fragment is not visible and restarted in onResume.
        gifDrawable.stop();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        SoftUtil.closeSoftUtil(getActivity().getCurrentFocus(), getActivity());
        UserUtil.removeUserListner(this);
        // Puts the navigation bar back to a transparent background when this screen goes away.
        basicNav.setBackgroundColor(getResources().getColor(R.color.Transparent));
        WXService.newInstance().unRegistWXlistner(this);
        // recycle frees the GIF's native memory; the drawable must not be started again after
        // this.
        gifDrawable.recycle();
        super.onDestroy();
    }



    private void setListener() {
        ivClose.setOnClickListener(this);

    }

    @Override
    public String setTopCenterText() {


        return "登录";
    }

    @Override
    public View getedt() {

        // The password field is the view whose window token the base class uses to hide the soft
        // keyboard.
        return edtPass;
    }

    @Override
    @OnClick({R.id.tv_forget_password, R.id.tv_regist, R.id.tv_comit, R.id.tv_weixin_login, R.id.tv_weibo_login, R.id.tv_qq_login})
    public void onClick(View v) {
        int id = v.getId();
        if (v.equals(tvFp)) {
            IntentUtils.startActivity(getActivity(), ForgetPsdActivity.class, null);
        } else if (v.equals(tvRegist)) {
            MobclickAgent.onEvent(getActivity(), "in_signin", "注册_登陆_注册按钮");
            IntentUtils.startActivity(getActivity(), RegistActivity.class, null);

        } else if (v.equals(tvComit)) {
            MobclickAgent.onEvent(getActivity(), "in_login", "注册_登陆_登陆按钮");

            // requsetLogin takes only the activity, so the credentials must be in these static
            // fields before the call.
            UserUtil.userName = edtUserName.getText().toString();
            UserUtil.password = edtPass.getText().toString();
            // An empty user name is reported first; with a name but an empty password, the
            // password message is shown and no request is made.
            if (TextUtils.isEmpty(UserUtil.userName)) {
                ToastUtils.show(getActivity(), "用户名不能为空");
            } else if (TextUtils.isEmpty(UserUtil.password)) {
                ToastUtils.show(getActivity(), "密码不能为空");
            } else {
                UserUtil.requsetLogin(getActivity());
            }
        } else if (v.equals(ivClose)) {
            getActivity().onBackPressed();
        } else if (id == R.id.tv_weixin_login) {
            lodingDialog.show();
            ThirdPartyLoginTool.getNewInstance().weixinLogin(getActivity());

        } else if (id == R.id.tv_weibo_login) {
            // Passing this as the auth handle lets getSSoHandler store the SsoHandler that
            // onActivityResult needs to finish Weibo SSO.
            WeiboService.getInstance(getActivity()).authSSO(getActivity(), this, new AsyncDownloadUtils.JsonHttpHandler() {
                @Override
                public void onSuccess(int statusCode, JSONObject response) {
                    lodingDialog.dismiss();
                }

                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                    lodingDialog.dismiss();
                }
            });
            lodingDialog.show();
        } else if (id == R.id.tv_qq_login) {
            qqLogin(getActivity());
            lodingDialog.show();
        }
    }

    public void qqLogin(Activity activity) {
        // A new Tencent instance is made on each tap and kept in the field that qqLoginListner
        // checks.
        tencent = Tencent.createInstance(ThirdPartyLoginTool.QQ_APP_ID, activity);
        // When the session is already valid no login is started, so qqLoginListner is not called
        // for this tap.
        if (!tencent.isSessionValid()) {
            tencent.login(activity, ThirdPartyLoginTool.QQ_SCOPE, qqLoginListner);
        }
    }


    @Override
    public void onLogin(UserEntity entity) {
        // A successful login from any path closes this screen.
        getActivity().onBackPressed();
    }

    @Override
    public void onLoginOut() {

    }

    @Override
    public void onUserUpdate(UserEntity user) {

    }

    @Override
    public void onWeiXinLogin(JSONObject jsonObject) {
        LoggerUtils.infoN("onWeiXinLogin", "onWeiXinLogin:" + jsonObject.toString());
        // Called back by WXService once the WeChat login returns; the binding check's result
        // dismisses the dialog either way.
        ThirdPartyLoginTool.checkWeixinIsBinde(getActivity(), jsonObject, new AsyncDownloadUtils.JsonHttpHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                lodingDialog.dismiss();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                lodingDialog.dismiss();
            }
        });

    }

    @Override
    public void onWeiXinLoginOut() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (SsoHandler != null) {
            SsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        // Sent for every request code; the QQ SDK picks out its own results and reports them to
        // qqLoginListner.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListner);
    }

    @Override
    public void getSSoHandler(SsoHandler SsoHandler, WeiboService weiboService) {
        this.SsoHandler = SsoHandler;
    }
}
