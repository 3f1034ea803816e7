/*
 * Header view for the account screen that shows the current user's avatar, nickname and real-name
 * verification badge. Taps go to settings, profile editing or the verification flow. It listens to
 * UserUtil for login, logout and user updates, and each event re-reads UserUtil.getUserEntity and
 * redraws through setUserView. Avatar and badge taps go through LoginUtil.pushPetInfo, which is
 * handed the action to run for a logged-in user; the settings tap opens directly. Every navigation
 * casts getContext to Activity, so the view must be created with an Activity context.
 */
package com.example.a.petbnb.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.entity.UserEntity;
import com.example.a.petbnb.main.RejectReviewActivity;
import com.example.a.petbnb.main.controller.LoginUtil;
import com.example.a.petbnb.module.account.fragment.NewAccoutFragment;
import com.example.a.petbnb.module.account.fragment.activity.PerfectUserActivity;
import com.example.a.petbnb.module.account.fragment.activity.SettingActivity;
import com.example.a.petbnb.module.account.fragment.certification.CertificationActivity;
import com.example.a.petbnb.utils.ImageUtils;
import com.example.a.petbnb.utils.IntentUtils;
import com.example.a.petbnb.utils.User.UserUtil;
import com.umeng.analytics.MobclickAgent;

import framework.util.LoggerUtils;
import framework.util.viewutil.ViewUtils;
import framework.util.viewutil.view.annotation.ViewInject;
import framework.util.viewutil.view.annotation.event.OnClick;

//新个人中心我的头像和名字的显示
public class NewAccountPublicLayout extends RelativeLayout implements UserUtil.UserStateListener,View.OnClickListener{
    /**
     * These fields, and the click binding on onClick, are filled by ViewUtils.inject from the
     * inflated header layout, so they are null until init has run.
     */
    @ViewInject(R.id.iv_user_icon)
    ImageView iv_user_icon;
    @ViewInject(R.id.tv_user_name)
    TextView tv_user_name;
    @ViewInject(R.id.iv_real_name)
    ImageView iv_real_name;

    public NewAccountPublicLayout(Context context) {
        super(context);
        init();
    }

    /**
     * The layout is inflated without a parent and added at full width and wrapped height. The
     * header is drawn for the current user before the view is attached.
     */
    private void init() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.accout_public_header, null);
        ViewUtils.inject(this,inflate);
        UserUtil.registUserListner(this);
        checkIsLogin();
        addView(inflate,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
    }

    public NewAccountPublicLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Listens only while attached, and catches up on what changed while it was detached.
        UserUtil.registUserListner(this);
        checkIsLogin();
    }

    /**
     * Unregistering here keeps UserUtil's listener registry from holding this view after it leaves
     * the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        UserUtil.removeUserListner(this);
    }

    public NewAccountPublicLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NewAccountPublicLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    public void onLogin(UserEntity entity) {
        checkIsLogin();
    }

    private void checkIsLogin() {
        UserEntity userEntity = UserUtil.getUserEntity();
        setUserView(userEntity);
    }

    private void setUserView(UserEntity entity) {
        // The badge is reset first, so status "1" or any unmatched value shows the normal icon
        // instead of one left from a previous user.
        iv_real_name.setImageResource(R.drawable.real_name_authentication_normal);

        if (entity !=null){
            String avatar = entity.getAvatar();
            ImageUtils.loadAvatarImage(avatar,iv_user_icon);
            // An empty or null nickname shows a prompt to complete the profile instead.
            tv_user_name.setText(TextUtils.isEmpty(entity.getNickName())?"完善信息":entity.getNickName());
            //认证状态
            String atteStatus = entity.getAtteStatus();
            // Status "1" keeps the normal badge set above. "2", "3" and "4" choose the
            // in-progress, rejected and approved badges.
            switch (atteStatus){
                case "1":

                    break;
                case "2":
                    iv_real_name.setImageResource(R.drawable.real_name_authentication_ing);
                    break;
                case "3":
                    iv_real_name.setImageResource(R.drawable.real_name_authentication_reject);
                    break;
                case "4":
                    iv_real_name.setImageResource(R.drawable.real_name_authentication_select);
                    break;
            }
        }else {
            // With no user, a built-in default icon and a not-logged-in label replace any previous
            // user's data.
            ImageUtils.loadResourceImage(R.drawable.icon_120,iv_user_icon);
            tv_user_name.setText("未登录");
        }
    }

    @Override
    public void onLoginOut() {
        checkIsLogin();
    }

    @Override
    public void onUserUpdate(UserEntity user) {
        checkIsLogin();
    }

    /**
     * The annotation binds the settings button, avatar and badge to this method. Settings needs no
     * login; the other two go through the login check.
     */
    @OnClick({R.id.iv_setting,R.id.iv_user_icon,R.id.iv_real_name})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.iv_setting:
                IntentUtils.startActivity((Activity) getContext(), SettingActivity.class,null);
                break;
            case R.id.iv_user_icon:
                PerfectUserInfo();
                break;
            case R.id.iv_real_name:
                LoginUtil.pushPetInfo((Activity) getContext(), new LoginUtil.HasLoginAction() {
                    @Override
                    public void loginAction() {
                        UserEntity userEntity = UserUtil.getUserEntity();
                        //认证状态：1 未认证，2 认证中，3 认证未通过，4 认证通过
                        String atteStatus = userEntity.getAtteStatus();
                        LoggerUtils.infoN("atteStatus__", "atteStatus:"+atteStatus+"  "+userEntity.getAtteRemark());
                        Bundle bundle = new Bundle();
                        // Rejected ("3") opens the review page with isCertification true and the
                        // remark under "reson". Unverified ("1") logs an analytics event and opens
                        // the certification page. In review ("2") opens the review page with only
                        // the remark, so isCertification is absent. Approved ("4") opens nothing.
                        if(atteStatus.equals("3")){
                            bundle.putBoolean("isCertification",true);
                            bundle.putString("reson", userEntity.getAtteRemark());
                            IntentUtils.startActivity((Activity) getContext(), RejectReviewActivity.class,bundle);
                        }else if(atteStatus.equals("1")){//未认证  实名认证页面
                            MobclickAgent.onEvent((Activity) getContext(), "m_family_id","实名认证");
                            IntentUtils.startActivity((Activity) getContext(), CertificationActivity.class,bundle);
                        }else if(atteStatus.equals("2")){//认证中 实名认证审核页面
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("reson", userEntity.getAtteRemark());
                            IntentUtils.startActivity((Activity) getContext(), RejectReviewActivity.class,bundle1);
                        }
                    }
                });

                break;
        }
    }

    /**
     * 完善个人信息
     */
    private void PerfectUserInfo() {
        // Analytics records a family or personal avatar event depending on
        // NewAccoutFragment.isFamilyModle. Both paths then open the profile page behind the login
        // check.
        if (!NewAccoutFragment.isFamilyModle){
            MobclickAgent.onEvent(getContext(), "m_center-portrait","头像");
        }else {
            MobclickAgent.onEvent(getContext(), "m_family_portrait","家庭头像");
        }
        LoginUtil.pushPetInfo((Activity) getContext(), new LoginUtil.HasLoginAction() {
            @Override
            public void loginAction() {
                IntentUtils.startActivity((Activity) getContext(), PerfectUserActivity.class,null);
            }
        });
    }
}
