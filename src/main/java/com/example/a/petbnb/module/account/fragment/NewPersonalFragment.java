/*
 * Builds the member account page, made of count tiles, shortcut items and a status button whose
 * text and action follow the current user. onClick routes taps on tiles and items, and most of
 * them go through LoginUtil.pushPetInfo with a HasLoginAction whose loginAction starts the target
 * screen. The fragment listens to UserUtil and EventBus from onActivityCreated until
 * onDestroyView. Login, logout and user updates all rebuild the status button through paserData,
 * while JSONObject events set the order counts.
 */
package com.example.a.petbnb.module.account.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.entity.UserEntity;
import com.example.a.petbnb.main.LoginActivity;
import com.example.a.petbnb.main.act.ActActivity;
import com.example.a.petbnb.main.controller.LoginUtil;
import com.example.a.petbnb.main.fragment.PetbnbBasicFragment;
import com.example.a.petbnb.module.Coupon.CouponActivity;
import com.example.a.petbnb.module.account.fragment.activity.MyCollectActivity;
import com.example.a.petbnb.module.account.fragment.activity.NewOrderListActivity;
import com.example.a.petbnb.module.account.fragment.addPetInfo.MyPetListActivity;
import com.example.a.petbnb.ui.NewAccountItem;
import com.example.a.petbnb.ui.NumLayout;
import com.example.a.petbnb.utils.IntentUtils;
import com.example.a.petbnb.utils.SkipUtil;
import com.example.a.petbnb.utils.User.UserUtil;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import framework.util.LoggerUtils;
import framework.util.viewutil.view.annotation.ViewInject;
import framework.util.viewutil.view.annotation.event.OnClick;

import org.json.JSONObject;

public class NewPersonalFragment extends PetbnbBasicFragment implements View.OnClickListener, UserUtil.UserStateListener {
    @ViewInject(R.id.num_book)
    NumLayout num_book;
    @ViewInject(R.id.num_pet)
    NumLayout num_petr;
    @ViewInject(R.id.my_collect)
    NumLayout my_collect;
    @ViewInject(R.id.item_to_ent)
    NewAccountItem item_to_ent;
    @ViewInject(R.id.item_to_coupon)
    NewAccountItem item_to_coupon;
    @ViewInject(R.id.item_to_problem)
    NewAccountItem item_to_problem;
    @ViewInject(R.id.num_order)
    NumLayout num_order;
    @ViewInject(R.id.tv_comit)
    TextView tv_comit;
    @ViewInject(R.id.line3)
    ImageView line3;
    /**
     * Set in initView by casting getParentFragment, so this page has to sit inside a
     * NewAccoutFragment; the status button uses it to switch to family mode.
     */
    private NewAccoutFragment parentFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return injectView(inflater, R.layout.new_personal_fragment, false, this);
    }

    @Override
    public void initView() {
        super.initView();
        parentFragment = (NewAccoutFragment) getParentFragment();
        num_book.setIcon(R.drawable.reservation_order);
        num_book.setTitle(getString(R.string.book));
        num_order.setIcon(R.drawable.order);
        // The order and pet tiles start at 0, and the JSONObject event later sets the order count;
        // the book tile gets no initial count here.
        num_order.setCount(0);
        num_order.setTitle(getString(R.string.order));
        num_petr.setIcon(R.drawable.pet_management);
        num_petr.setCount(0);
        num_petr.setTitle(getString(R.string.pet_manager));
        my_collect.setIcon(R.drawable.fam_collection);
        my_collect.setTitle(getString(R.string.collect));

        item_to_ent.setTitleText(getString(R.string.apply_family));
        item_to_coupon.setTitleText(getString(R.string.coupons));
        item_to_coupon.setIvIcon(R.drawable.coupons);
        item_to_problem.setTitleText(getString(R.string.quest));
        item_to_problem.setIvIcon(R.drawable.common_problem);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and removed in onDestroyView, so callbacks stop when the view is torn
        // down; checkUserLogin then sets the button for whoever is logged in now.
        UserUtil.registUserListner(this);
        EventBus.getDefault().register(this);
        checkUserLogin();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroyView() {
        UserUtil.removeUserListner(this);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public String setTopCenterText() {
        return null;
    }

    @Override
    public View getedt() {
        return null;
    }

    /**
     * The annotation binds the listed ids to this method, and each id maps to one destination
     * below.
     */
    @OnClick({R.id.num_book, R.id.num_order, R.id.num_pet, R.id.my_collect, R.id.item_to_ent, R.id.item_to_coupon, R.id.item_to_problem})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.num_book:
                // The book tile opens the order list with index 1 and the order tile with index 0,
                // both with false as the second argument.
                jumpOrderListPager(1);
                break;
            case R.id.num_order:
                jumpOrderListPager(0);
                break;
            case R.id.num_pet:
                jumpPetManage();
                break;
            case R.id.my_collect:
                jumpMyCollect();
                break;
            case R.id.item_to_ent:
                // This item skips the login gate; SkipUtil decides where the apply-family tap
                // leads.
                SkipUtil.checkIsFamily(getActivity());
                break;
            case R.id.item_to_coupon:
                jumpToCouponList();
                break;
            case R.id.item_to_problem:
                // When a user is logged in, the help page address gets the member id appended as a
                // query parameter; without one, the bare address is opened.
                UserEntity userEntity = UserUtil.getUserEntity();
                ActActivity.startActActivity(getActivity(),userEntity!=null?"http://cms.company.example/v/post_page_main.htm?memberId="+userEntity.getMemberId():"http://cms.company.example/v/post_page_main.htm","");

                break;
        }
    }

    /**
     * EventBus delivers String events here while registered; none of them changes this page.
     */
    public void onEvent(String type){

    }
    /**
     * 跳转到订单列表界面
     *
     * @param index
     */
    private void jumpOrderListPager(final int index) {
        LoginUtil.pushPetInfo(getActivity(), new LoginUtil.HasLoginAction() {
            @Override
            public void loginAction() {
                NewOrderListActivity.startNewOrderListActivity(getActivity(), false, index);
            }
        });
    }


    /**
     * 跳转到优惠券列表页面
     */
    private void jumpToCouponList() {
        LoginUtil.pushPetInfo(getActivity(), new LoginUtil.HasLoginAction() {
            @Override
            public void loginAction() {
                IntentUtils.startActivity(getActivity(), CouponActivity.class, null);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 跳转到预约订单界面
     */
    private void jumpBookOrderPager() {
        MobclickAgent.onEvent(getActivity(), "m_center_suborder", "预约订单");
        LoginUtil.pushPetInfo(getActivity(), new LoginUtil.HasLoginAction() {
            @Override
            public void loginAction() {
                NewOrderListActivity.startNewOrderListActivity(getActivity(), false, 1);
            }
        });
    }

    /**
     * 跳转到我的收藏界面
     */
    private void jumpMyCollect() {
        LoginUtil.pushPetInfo(getActivity(), new LoginUtil.HasLoginAction() {
            @Override
            public void loginAction() {
                IntentUtils.startActivity(getActivity(), MyCollectActivity.class, null);
            }
        });
    }

    private void jumpPetManage() {
        LoginUtil.pushPetInfo(getActivity(), new LoginUtil.HasLoginAction() {
            @Override
            public void loginAction() {
                // The analytics event is recorded inside loginAction, so it counts only taps that
                // pass the login gate.
                MobclickAgent.onEvent(getActivity(), "m_center_pm", "点击宠物管理");
                IntentUtils.startActivity(getActivity(), MyPetListActivity.class, null);
            }
        });
    }

    @Override
    public void onLogin(UserEntity entity) {
        checkUserLogin();
    }

    /**
     * Every user-state callback comes through here, so the button is always rebuilt from
     * UserUtil's current entity and not from the callback argument.
     */
    private void checkUserLogin() {
        paserData();
    }

    @Override
    public void onLoginOut() {
        checkUserLogin();
    }

    @Override
    public void onUserUpdate(UserEntity user) {
        checkUserLogin();
    }

    private void paserData() {
        UserEntity entity = UserUtil.getUserEntity();
        // Resets to the default state first, with the apply item shown and no click action, so
        // nothing set for a previous user carries over.
        setToEntVisibility(true);
        tv_comit.setOnClickListener(null);
        if (entity != null) {
            // For a logged-in user the default tap opens the family check; only status "3" below
            // replaces it with the mode switch.
            tv_comit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SkipUtil.checkIsFamily(getActivity());
                }
            });
            String isApplyFam = entity.getIsApplyFam();
            // isApplyFam "1" hides the apply item and its divider, then picks the label from the
            // check status. "3" offers the switch to family mode, while "4", "2" and "1" each set
            // their own label, and any other status keeps the previous text.
            if (!TextUtils.isEmpty(isApplyFam) && isApplyFam.equals("1")) {
                setToEntVisibility(false);
                if (entity.getCheckStatus().equals("3")) {
                    setTvComitText(R.string.switch_ent_modle);
                    tv_comit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            parentFragment.swithFamModel();
                        }
                    });
                } else if(entity.getCheckStatus().equals("4")){
                    setTvComitText(R.string.ent_reject);
                } else if(entity.getCheckStatus().equals("2")){
                    setTvComitText(R.string.ent_review);
                }else if (entity.getCheckStatus().equals("1")){
                    setTvComitText(R.string.ent_pending);
                }
            } else if (!TextUtils.isEmpty(isApplyFam) && isApplyFam.equals("0")) {
                setTvComitText(R.string.to_ent);
            }
        } else {
            // With no user logged in, the button asks for login and opens LoginActivity.
            setTvComitText(R.string.login);
            tv_comit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.startActivity(getActivity(), LoginActivity.class, null);
                }
            });
        }
    }

    private void setTvComitText(int stringId) {
        tv_comit.setText(getString(stringId));
    }

    /**
     * The apply item and the divider line3 are shown or hidden together.
     */
    private void setToEntVisibility(boolean visibility) {
        item_to_ent.setVisibility(visibility ? View.VISIBLE : View.GONE);
        line3.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LoggerUtils.infoN("count_event", "onDestroy:");
    }
    /**
     * optInt yields 0 for missing keys. num_book shows MT1. num_order shows MT1 + MT2 + MT3, for
     * example 2 + 1 + 4 = 7. The family side's counts (isFam "1") are not this page's.
     */
    public void onEvent(JSONObject jsonObject) {
        // Returns before touching either tile, so a family-side event leaves both counts as they
        // were.
        if ("1".equals(jsonObject.optString("isFam"))) return;
        int mt11 = jsonObject.optInt("MT1");
        LoggerUtils.infoN("count_event", "mt11:" + mt11);
        num_book.setCount(mt11);
        int mt1 = jsonObject.optInt("MT1");
        int mt2 = jsonObject.optInt("MT2");
        int mt3 = jsonObject.optInt("MT3");
        num_order.setCount(mt1 + mt2 + mt3);
    }
}
