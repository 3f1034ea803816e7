/*
 * Drives the personal account screen: it reads the current user from UserUtil, fills the avatar,
 * nickname and real-name certification row, and swaps a child fragment into
 * fl_person_status_layout to match the login and family-application state. On each resume, when
 * logged in, it posts the member id to the personal-index endpoint and hands the returned
 * UserEntity to UserUtil.updateUser. It registers itself as a UserUtil listener in initView and
 * removes itself in onDestroy. Each login, logout or update callback reruns checkUserIsLogin,
 * which refreshes islogin and entity and then runs paserData and setUserView in that order. The
 * isFamilyModle flag switches labels, visible rows, analytics event names and the child fragment
 * between personal and family-boarding modes.
 */
package com.example.a.petbnb.module.account.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import base.constantans.PublicConstants;

import com.alibaba.fastjson.JSON;
import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseImageFragment;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.UserEntity;
import com.example.a.petbnb.main.LoginActivity;
import com.example.a.petbnb.main.RejectReviewActivity;
import com.example.a.petbnb.main.controller.LoginUtil;
import com.example.a.petbnb.main.fragment.MainTabFragment;
import com.example.a.petbnb.module.Coupon.CouponActivity;
import com.example.a.petbnb.module.account.fragment.activity.PerfectUserActivity;
import com.example.a.petbnb.module.account.fragment.activity.SettingActivity;
import com.example.a.petbnb.module.account.fragment.addPetInfo.MyPetListActivity;
import com.example.a.petbnb.module.account.fragment.certification.CertificationActivity;
import com.example.a.petbnb.module.account.fragment.entlog.EntLogActivity;
import com.example.a.petbnb.module.order.BookOrderListActivity;
import com.example.a.petbnb.module.order.PayOrderListActivity;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.ImageUtils;
import com.example.a.petbnb.utils.IntentUtils;
import com.example.a.petbnb.utils.ToastUtils;
import com.example.a.petbnb.utils.User.UserUtil;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import framework.db.orm.dao.AbDBDaoImpl;
import framework.ui.roundedimage.RoundedImageView;
import framework.util.DisplayUtils;
import framework.util.LoggerUtils;
import framework.util.viewutil.view.ResType;
import framework.util.viewutil.view.annotation.ResInject;
import framework.util.viewutil.view.annotation.ViewInject;
import framework.util.viewutil.view.annotation.event.OnClick;

import org.json.JSONObject;

public class AccountFragment extends BaseImageFragment implements UserUtil.UserStateListener, View.OnClickListener {
    @ViewInject(R.id.sv)
    ScrollView sv;
    @ViewInject(R.id.user_icon_layout)
    LinearLayout userIconLayout;
    @ViewInject(R.id.user_icon_bg)
    ImageView userIconBg;
    @ViewInject(R.id.user_icon)
    RoundedImageView userIcon;
    @ViewInject(R.id.tv_nick_name)
    TextView tvNickName;
    @ViewInject(R.id.tv_comit)
    TextView tvComit;
    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.tv_book)
    TextView tvBook;
    @ViewInject(R.id.tv_order)
    TextView tvOrder;
    @ViewInject(R.id.iv_certification)
    ImageView ivCertification;
    @ViewInject(R.id.tv_certification)
    TextView tvCertification;
    @ViewInject(R.id.iv_back)
    ImageView ivBack;
    @ViewInject(R.id.ll_cerfitication)
    LinearLayout llCetification;
    @ViewInject(R.id.ll_coupon)
    LinearLayout llCoupon;
    @ViewInject(R.id.ll_ent_log)
    LinearLayout llEntLog;
    @ViewInject(R.id.iv_compile)
    ImageView ivCompile;
    @ViewInject(R.id.iv_coupon)
    ImageView ivCoupon;

    @ResInject(id = R.string.person, type = ResType.String)
    String  person;
    /**
     * Real-name certification status copied from entity by setUserView; onClick reads it to choose
     * where the certification row leads, so it keeps its default null until setUserView has seen a
     * non-null entity.
     */
    private String atteStatus;
    /**
     * Current user, re-read from UserUtil.getUserEntity on every checkUserIsLogin and replaced by
     * the parsed response in personIndexHandler; setUserView treats null as the logged-out state.
     */
    private UserEntity entity;
    /**
     * Login flag cached by checkUserIsLogin; loadData and paserData branch on it instead of asking
     * UserUtil again.
     */
    private boolean islogin;
    private String avatar;
    /**
     * Last status panel built by paserData, cleared at the start of each logged-in pass.
     */
    private Fragment fragment;
    private MainTabFragment parentFragment;
    /**
     * 状态切换的控制值-判断当前是否是家庭托养模块
     */
    private boolean isFamilyModle;
    private AbDBDaoImpl<UserEntity> dbDao           = new AbDBDaoImpl<>(PublicConstants.dbHelper, UserEntity.class);
    /**
     * Family-mode child fragment, built anew on every switchEntFamilyModel call rather than
     * reused.
     */
    private Fragment                famModleFragmet;
    //公用布局参数
    private RelativeLayout.LayoutParams userIconBgParams;
    /**
     * Request body reused across loads; initPersonIndex creates it once and afterwards only
     * refreshes memberId.
     */
    private PersonIndex personIndex;
    /**
     * Handles the personal-index response: errorCode "0" with a result object is parsed into a
     * UserEntity and passed to UserUtil.updateUser; "0" without a result logs the user out and
     * opens LoginActivity; any other code shows the server's errorMessage; a null response is
     * ignored.
     */
    AsyncDownloadUtils.JsonHttpHandler personIndexHandler = new AsyncDownloadUtils.JsonHttpHandler() {

        @Override
        public void onSuccess(int statusCode, JSONObject response) {
            if (response != null) {
                String errorCode = response.optString("errorCode");
                if (!TextUtils.isEmpty(errorCode) && errorCode.equals("0")) {
                    JSONObject result = response.optJSONObject("result");
                    if (result == null) {
                        ToastUtils.show(getActivity(), "获取数据失败..请重新登录.");
                        UserUtil.loginOut(getActivity());
                        IntentUtils.startActivity(getActivity(), LoginActivity.class, null);
                    } else {
                        // Appending an empty string turns the JSONObject into its JSON text, which
                        // Gson then maps onto UserEntity.
                        entity = new Gson().fromJson(result + "", UserEntity.class);
                        LoggerUtils.infoN("UserEntity--acc", "entity:" + entity.toString());
                        UserUtil.updateUser(entity, getActivity());
                    }
                } else {
                    String errorMessage = response.optString("errorMessage");
                    ToastUtils.show(context, errorMessage);
                }
            }
        }
    };

    public UserEntity getEntity() {
        return entity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LoggerUtils.infoN("msg", "AccountFragment");
        return injectView(inflater, R.layout.account_fragment, false, this);
    }

    @Override
    public void initView() {
        initBg();
        //注册用户回调接口
        UserUtil.registUserListner(this);
        // Builds the first state of the screen from what UserUtil holds now; later changes arrive
        // through onLogin, onLoginOut and onUserUpdate.
        checkUserIsLogin();
        setListener();
        // Runs after checkUserIsLogin, so the mode toggle gets its initial label and starts hidden
        // even if paserData just showed it for check status "3"; the next paserData pass sets its
        // visibility again.
        tvComit.setText("切换到家庭寄养模式");
        tvComit.setVisibility(View.GONE);
        MainTabFragment parentFragment = (MainTabFragment) getParentFragment();
        if (parentFragment != null) {
            // The key is the class name plus a mode suffix; switchEntFamilyModel passes the
            // "family" suffix with a different drawable, so each mode has its own entry.
            parentFragment.checkNeeGui(getClass().getName() + "normal", R.drawable.accout_nav_page);
        }


    }

    /**
     * Raw screen Y of the last ACTION_DOWN on the scroll view, compared with the ACTION_UP
     * position in setSv.
     */
    private float downY;

    private void setSv() {
        // Decides tab bar visibility from the whole gesture, not each move: down at y=800 and up
        // at y=600 (finger moved up) hides the tab host, the reverse shows it, and an unmoved tap
        // changes nothing.
        sv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        downY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        //获取到距离差

                        //滑动的距离
                        float moveY = event.getRawY();
                        //大于 = 就是显示
                        if (moveY > downY) {
                            parentFragment.showTabHost();
                        } else if (moveY < downY) {
                            //小于 就是隐藏
                            parentFragment.hideTabHost();
                        }

                        break;
                }
                // Returning false leaves the event unconsumed, so the ScrollView still scrolls
                // normally.
                return false;
            }
        });


    }

    private void initPersonIndex() {
        if (personIndex == null) {
            personIndex = new PersonIndex();
        }
        // Reads entity without a null check, so this relies on loadData calling it only while
        // islogin is true.
        personIndex.setMemberId(entity.getMemberId());

        LoggerUtils.infoN("acccccccc", "personIndex参数:" + personIndex);
    }

    private void initBg() {
        // The background keeps a 720:300 shape at full screen width: a 1080 px wide screen gives
        // 1080 * 300 / 720 = 450 px of height.
        userIconBgParams = new RelativeLayout.LayoutParams(PublicConstants.SCREEN_WIDTH, PublicConstants.SCREEN_WIDTH * 300 / 720);
        userIconBg.setLayoutParams(userIconBgParams);
        // The icon block's height is known only after measuring, so its offset is computed in a
        // pre-draw pass.
        userIconLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int measuredHeight = userIconLayout.getMeasuredHeight();
                RelativeLayout.LayoutParams iconBgPs = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                LoggerUtils.infoN("--X-X-X--", "measuredHeight:" + measuredHeight);
                // Left margin is 10 dp; the top margin makes the block's top third overlap the
                // background's bottom edge: with a 450 px background and a measured height of 180,
                // 180 * 2 / 6 = 60, giving a top margin of 390.
                iconBgPs.setMargins(DisplayUtils.convertDIP2PX(getActivity(), 10), PublicConstants.SCREEN_WIDTH * 300 / 720 - (measuredHeight * 2 / 6), 0, 0);
                userIconLayout.setLayoutParams(iconBgPs);
                // Removing the listener makes this a one-shot adjustment; returning false cancels
                // the current frame so the next draw uses the new margins.
                userIconLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
    }

    private void setListener() {
    }


    @Override
    public void loadData(boolean refresh) {
        super.loadData(refresh);

        // Only logged-in users trigger the request; onResume calls this with false, so the data is
        // fetched again on every resume.
        if (islogin) {
            initPersonIndex();
            // The response is handled in personIndexHandler; this method changes no views itself.
            AsyncDownloadUtils.getJsonToPost(getActivity(), PetbnbUrl.getNewUrl(PetbnbUrl.MEMBER_PERSONAL_INDEX), personIndex, personIndexHandler);
        }
    }

    /**
     * 查询用户是否登录
     */
    private void checkUserIsLogin() {
        // Both values are re-read on every call, making this the single refresh point shared by
        // initView and the three listener callbacks.
        islogin = UserUtil.isLogin(getActivity());
        entity = UserUtil.getUserEntity();
        LoggerUtils.infoN("accccccccx", "entity:" + entity);
        paserData();
    }

    /**
     * 解析用户数据--切换审核状态
     */
    private void paserData() {
        if (islogin)  {
            llCetification.setVisibility(View.VISIBLE);
            fragment = null;
            // isApplyFam picks the status panel: "1" shows the applied panel or family mode, "0"
            // the not-applied panel, and any other value, including empty, leaves the current
            // child fragment in place.
            String isApplyFam = entity.getIsApplyFam();
            LoggerUtils.infoN("CHECKSTATUS_CHECK_PASS", "entity.getCheckStatus():" + entity.getCheckStatus() + " isApplyFam" + isApplyFam);
            if (!TextUtils.isEmpty(isApplyFam) && isApplyFam.equals("1")) {
                Bundle bundle = new Bundle();
                // Keeps family mode across refreshes: with check status "3" and isFamilyModle
                // already true the family fragment is rebuilt; otherwise the applied panel
                // receives the check status as its checkStatus argument.
                if(entity.getCheckStatus().equals("3")&&isFamilyModle){
                    switchEntFamilyModel();
                }else{
                    fragment = PersonHasApplyFragment.newInstance(this);
                    LoggerUtils.infoN("CHECKSTATUS_CHECK_PASS", "-------------");
                    bundle.putString("checkStatus", entity.getCheckStatus());
                    fragment.setArguments(bundle);

                    replaceFragment(fragment);
                }




                // The mode toggle is offered only when the check status is "3".
                if (entity.getCheckStatus().equals("3")) {

                    tvComit.setVisibility(View.VISIBLE);
                } else {

                    tvComit.setVisibility(View.GONE);
                }


            } else if (!TextUtils.isEmpty(isApplyFam) && isApplyFam.equals("0")) {
                fragment = PersonNoApplyFragment.newInstance(this);
                replaceFragment(fragment);
                tvComit.setVisibility(View.GONE);
            }
            ivCompile.setVisibility(View.VISIBLE);


        } else {
            //未登录
            llCetification.setVisibility(View.GONE);
            // Logged-out users get the no-login panel; the edit icon uses INVISIBLE, so it keeps
            // its space in the layout.
            replaceFragment(new PersonNoLoginFragment());
            ivCompile.setVisibility(View.INVISIBLE);
            tvComit.setVisibility(View.GONE);

        }
        // Runs on every branch so the header matches the entity just read.
        setUserView();
    }

    private void replaceFragment(Fragment fragment) {
        // Skipped when the fragment has no activity; commitAllowingStateLoss lets the replacement
        // run even after instance state was saved, at the cost of losing it if that state is
        // restored.
        if (getActivity() != null) {
            getChildFragmentManager().beginTransaction().replace(R.id.fl_person_status_layout, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData(false);
        LoggerUtils.infoN("msg", "AccountFragment--onResume:" + islogin);
        // The first event marks the tab visit; the second depends on which mode is active at
        // resume time.
        MobclickAgent.onEvent(getActivity(),"footbar","找寄养_我的");
        if (isFamilyModle) {
            MobclickAgent.onEvent(getActivity(), "m_family_hopa", "家庭首页");
        } else {
            MobclickAgent.onEvent(getActivity(),"m_center-hopa","个人首页");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registUserListner call in initView.
        UserUtil.removeUserListner(this);
    }

    /**
     * 设置头像
     */
    private void setUserView() {
        if (entity != null) {
            avatar = entity.getAvatar();
            LoggerUtils.infoN("upload", "avatar:" + avatar);
            ImageUtils.loadAvatarImage(avatar, userIcon);
            // An empty nickname falls back to a fixed prompt text.
            tvNickName.setText(!TextUtils.isEmpty(entity.getNickName()) ? entity.getNickName() : "完善信息");
            atteStatus = entity.getAtteStatus();
            LoggerUtils.infoN("atteStatus", "atteStatus:" + atteStatus);
            // Each call first re-enables the row and hides the badge so the switch starts from a
            // clean state; a status outside "1" to "4" keeps the previous label.
            llCetification.setEnabled(true);
            ivCertification.setVisibility(View.GONE);
            // A switch on a String needs a non-null atteStatus.
            switch (atteStatus) {
                case "1":
                    tvCertification.setText("实名认证");
                    break;
                case "2":
                    tvCertification.setText("实名认证 (审核中)");
                    // Under review: the row is disabled and the parenthesized part is colored
                    // green.
                    llCetification.setEnabled(false);
                    String text = tvCertification.getText().toString();
                    if (getActivity() != null) {
                        // getResources needs an attached fragment, hence the getActivity check;
                        // without it only the plain label is shown.
                        setCertificationStyle(text, getResources().getColor(R.color.green));
                    }

                    break;
                case "3":
                    tvCertification.setText("实名认证 (驳回)");
                    if (getActivity() != null) {
                        setCertificationStyle(tvCertification.getText().toString(), getResources().getColor(R.color.fd6062));
                    }

                    break;
                case "4":
                    tvCertification.setText("实名认证");
                    // Status "4": plain label, disabled row and the certification badge shown.
                    llCetification.setEnabled(false);
                    ivCertification.setVisibility(View.VISIBLE);
                    break;


            }


        } else {
            // No entity: default icon and a not-logged-in label.
            ImageUtils.loadResourceImage(R.drawable.user_defult_cion, userIcon);
            tvNickName.setText("未登录");
        }

    }

    /**
     * textView样式
     */
    private void setCertificationStyle(String text, int color) {
        // Colors from "(" through ")" inclusive: for "实名认证 (审核中)" start is 5 and end is 9, so the
        // span runs to end + 1 = 10. Callers pass labels containing both parentheses.
        int start = text.indexOf("(");
        int end = text.indexOf(")");
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        style.setSpan(new ForegroundColorSpan(color), start, end + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvCertification.setText(style);
    }

    /**
     * 当前Fragment是否显示
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LoggerUtils.infoN("msg", "AccountFragment--显示" + isVisibleToUser);
    }

    /**
     * 登陆回调
     *
     * @param entity 用户信息实体类
     */
    @Override
    public void onLogin(UserEntity entity) {
        // All three callbacks ignore their argument and re-read the user from UserUtil.
        checkUserIsLogin();

    }

    @Override
    public void onLoginOut() {
        // Clears family mode and restores personal labels and rows before the logged-out state is
        // built, so a later login starts in personal mode.
        switchNormalModel();
        checkUserIsLogin();

    }

    @Override
    public void onUserUpdate(UserEntity user) {
        checkUserIsLogin();
    }

    /**
     * 所有的点击事件
     */
    @Override
    @OnClick({R.id.ll_pet_manage, R.id.iv_back, R.id.user_icon, R.id.iv_compile, R.id.tv_comit, R.id.iv_abut, R.id.book_order_form, R.id.ll_order_form, R.id.ll_ent_log, R.id.ll_coupon, R.id.ll_cerfitication})
    public void onClick(View v) {
        // With no BackTaskListner set, the back icon does nothing and the title stays as it is.
        if (v.getId() == R.id.iv_back) {
            if (backTaskListner != null) {
                backTaskListner.onback();
                ivBack.setVisibility(View.INVISIBLE);
                tvTitle.setText("个人");
            }





        } else if (v.getId() == R.id.user_icon) {
            if (!isFamilyModle) {
                MobclickAgent.onEvent(getActivity(), "m_center-portrait", "头像");
            } else {
                MobclickAgent.onEvent(getActivity(), "m_family_portrait", "家庭头像");
            }
            // The navigation is wrapped in a LoginUtil.HasLoginAction handed to pushPetInfo,
            // unlike the edit icon branch just below, which starts PerfectUserActivity directly.
            LoginUtil.pushPetInfo(getActivity(), new LoginUtil.HasLoginAction() {
                @Override
                public void loginAction() {
                    //头像点击事件 到编辑信息
                    IntentUtils.startActivity(getActivity(), PerfectUserActivity.class, null);

                }
            });


        } else if (v.getId() == R.id.iv_compile) {
            IntentUtils.startActivity(getActivity(), PerfectUserActivity.class, null);
        } else if (v.getId() == R.id.iv_abut) {
            IntentUtils.startActivity(getActivity(), SettingActivity.class, null);
        } else if (v.getId() == R.id.tv_comit) {
            //切换家庭模型

            if (isFamilyModle) {
                // switchNormalModel also rebuilds the status panel through paserData;
                // switchEntFamilyModel installs its own fragment.
                switchNormalModel();
            } else {
                switchEntFamilyModel();
            }
        } else if (v.getId() == R.id.ll_pet_manage) {
            //宠物管理
            jumpPetManage();

        } else if (v.getId() == R.id.book_order_form) {
            //预约订单
            jumpBookOrderPager();

        } else if (v.getId() == R.id.ll_order_form) {
            //订单管理
            jumpOrderManagerPager();

        } else if (v.getId() == R.id.ll_ent_log) {
            LoginUtil.pushPetInfo(getActivity(), new LoginUtil.HasLoginAction() {
                @Override
                public void loginAction() {
                    //进入动态页面
                    IntentUtils.startActivity(getActivity(), EntLogActivity.class, null);
                }
            });
        } else if (v.getId() == R.id.ll_coupon) {
            LoginUtil.pushPetInfo(getActivity(), new LoginUtil.HasLoginAction() {
                @Override
                public void loginAction() {
                    //进入优惠券页面
                    IntentUtils.startActivity(getActivity(), CouponActivity.class, null);
                }
            });
        } else if (v.getId() == R.id.ll_cerfitication) {
            //认证
            Bundle bundle = null;
            // atteStatus as set by setUserView chooses the target: "3" and "2" open
            // RejectReviewActivity with the certification remark, "1" opens CertificationActivity
            // with no extras, and "4" or any other value does nothing. A row disabled in
            // setUserView does not react to taps.
            if (atteStatus.equals("3")) {
                //跳转到驳回页面
                bundle = new Bundle();
                bundle.putBoolean("isCertification", true);
                bundle.putString("reson", entity.getAtteRemark());
                IntentUtils.startActivity(getActivity(), RejectReviewActivity.class, bundle);
            } else if (atteStatus.equals("1")) {
                //跳转到实名认证的页面去输入信息
                MobclickAgent.onEvent(getActivity(), "m_family_id", "实名认证");
                IntentUtils.startActivity(getActivity(), CertificationActivity.class, bundle);
            } else if (atteStatus.equals("2")) {
                Bundle rejectBundle = new Bundle();
                rejectBundle.putBoolean("isCertification", true);
                rejectBundle.putString("reson", entity.getAtteRemark());
                IntentUtils.startActivity(getActivity(), RejectReviewActivity.class, rejectBundle);
            }

        }
    }

    /**
     * 订单管理
     */
    private void jumpOrderManagerPager() {
        // Analytics event names differ by mode.
        if (!isFamilyModle) {
            MobclickAgent.onEvent(getActivity(), "m_center_om", "点击订单管理");
        } else {
            MobclickAgent.onEvent(getActivity(), "m_family_om", "点击订单管理");
        }
        LoginUtil.pushPetInfo(getActivity(), new LoginUtil.HasLoginAction() {
            @Override
            public void loginAction() {
                //进入订单页面
                Bundle bundle = new Bundle();
                // The anonymous action reads the field when it runs, so the mode passed as IS_FAM
                // is the one current at that moment.
                bundle.putBoolean("IS_FAM", isFamilyModle);
                IntentUtils.startActivity(getActivity(), PayOrderListActivity.class, bundle);

            }
        });
    }

    /**
     * 预约订单
     */
    private void jumpBookOrderPager() {
        if (!isFamilyModle) {
            MobclickAgent.onEvent(getActivity(), "m_center_suborder", "预约订单");
        } else {
            MobclickAgent.onEvent(getActivity(), "m_family_suborder", "家庭预约订单");
        }
        LoginUtil.pushPetInfo(getActivity(), new LoginUtil.HasLoginAction() {
            @Override
            public void loginAction() {
                //进入预约订单页面
                Bundle bundle = new Bundle();
                bundle.putBoolean("IS_FAM", isFamilyModle);
                IntentUtils.startActivity(getActivity(), BookOrderListActivity.class, bundle);

            }
        });
    }

    /**
     * 进入管理页面
     */
    private void jumpPetManage() {
        // Unlike the two order rows, this one logs its event inside the action and only under the
        // personal-mode event name.
        LoginUtil.pushPetInfo(getActivity(), new LoginUtil.HasLoginAction() {
            @Override
            public void loginAction() {
                //进入宠物页面
                MobclickAgent.onEvent(getActivity(), "m_center_pm", "点击宠物管理");
                IntentUtils.startActivity(getActivity(), MyPetListActivity.class, null);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LoggerUtils.infoN("msg", "PhotoPickUtil--data :" + data);
    }

    /**
     * 切换到企业家庭托养
     */
    public void switchEntFamilyModel() {
        // Besides the toggle, paserData calls this to keep family mode on refresh; the coupon row
        // is hidden, the log row shown, and a fresh FamilyModelFragment replaces the status panel.
        MobclickAgent.onEvent(getActivity(), "m_center_apply_switch", "切换家庭寄养界面");
        tvTitle.setText("家庭寄养");
        isFamilyModle = true;
        tvComit.setText("切换到个人模式");
        tvBook.setText("预约管理");
        tvOrder.setText("订单管理");
        famModleFragmet = null;
        famModleFragmet = FamilyModelFragment.newInstance(this);
        llCoupon.setVisibility(View.GONE);
        llEntLog.setVisibility(View.VISIBLE);
        replaceFragment(famModleFragmet);
        MainTabFragment parentFragment = (MainTabFragment) getParentFragment();
        if (parentFragment != null) {
            parentFragment.checkNeeGui(getClass().getName() + "family", R.drawable.accout_family_mod_page);
        }

    }

    /**
     * 切换到普通模式
     */
    public void switchNormalModel() {
        // Mirrors switchEntFamilyModel for labels and rows, but rebuilds the status panel via
        // paserData, which now sees isFamilyModle false.
        tvTitle.setText("个人");
        isFamilyModle = false;
        tvComit.setText("切换到家庭寄养模式");
        tvBook.setText("我的预约");
        tvOrder.setText("我的订单");
        MobclickAgent.onEvent(getActivity(), "m_family_perinfo", "切换个人信息界面");
        llCoupon.setVisibility(View.VISIBLE);
        llEntLog.setVisibility(View.GONE);
        paserData();
    }

    /**
     * 提交之后状态切换--可以不调用服务器 直接切换
     */
    public void switchAuditingPager() {
        // Opens RejectReviewActivity with isReject false and no reason, without a server round
        // trip.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isReject", false);
        IntentUtils.startActivity(getActivity(), RejectReviewActivity.class, bundle);
    }

    /**
     * 进入驳回页面
     */
    public void switchRejectPager() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isReject", true);
        // Sends the check remark, unlike the certification row, which sends getAtteRemark; entity
        // must be non-null.
        bundle.putString("reson", entity.getCheckRemark());
        IntentUtils.startActivity(getActivity(), RejectReviewActivity.class, bundle);
    }

    /**
     * Set by setBackTaskListner; while null the back icon does nothing.
     */
    BackTaskListner backTaskListner;

    public void setBackTaskListner(BackTaskListner backTaskListner) {
        this.backTaskListner = backTaskListner;
    }

    /**
     * 获取驳回理由
     */
    public String getReson() {
        // Same remark that switchRejectPager sends; entity must be non-null.
        return entity.getCheckRemark();
    }

    /**
     * 监听点击 托养之后的点击事件
     */
    public interface BackTaskListner {
        public void onback();
    }

    /**
     * Request body for the personal-index POST, carrying only memberId.
     */
    public static class PersonIndex {
        private long   memberId;

        public long getMemberId() {
            return memberId;
        }

        public void setMemberId(long memberId) {
            this.memberId = memberId;
        }
        @Override
        public String toString() {
            // fastjson renders the bean as JSON, which initPersonIndex logs.
            return JSON.toJSONString(this);
        }

    }
}
