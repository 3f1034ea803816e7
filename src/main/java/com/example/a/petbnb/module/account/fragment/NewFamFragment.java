/*
 * Builds the family-mode account page shown inside NewAccoutFragment: it labels the order count
 * tiles and menu rows, binds two switches to the current user's booking status and phone
 * visibility, and routes taps to other screens. Each switch change posts the new value to the
 * server and reports the reply through the shared handler, while guard flags keep switch states
 * set in code from sending requests. Taps first pass through LoginUtil.pushPetInfo, and most
 * targets pass through it again in their helper before starting an activity. Login and user-update
 * callbacks re-read the user and rebind both switches, and count events from EventBus set
 * num_book.
 */
package com.example.a.petbnb.module.account.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.UserEntity;
import com.example.a.petbnb.main.controller.LoginUtil;
import com.example.a.petbnb.main.fragment.PetbnbBasicFragment;
import com.example.a.petbnb.module.account.fragment.activity.CommentListActivity;
import com.example.a.petbnb.module.account.fragment.activity.NewOrderListActivity;
import com.example.a.petbnb.module.account.fragment.entlog.EntLogActivity;
import com.example.a.petbnb.module.order.BookOrderListActivity;
import com.example.a.petbnb.server.NewOrderService;
import com.example.a.petbnb.ui.NewAccountItem;
import com.example.a.petbnb.ui.NumLayout;
import com.example.a.petbnb.ui.switchbutton.SwitchButton;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.IntentUtils;
import com.example.a.petbnb.utils.SkipUtil;
import com.example.a.petbnb.utils.ToastUtils;
import com.example.a.petbnb.utils.User.UserUtil;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import framework.util.LoggerUtils;
import framework.util.viewutil.view.annotation.ViewInject;
import framework.util.viewutil.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

public class NewFamFragment extends PetbnbBasicFragment implements
        View.OnClickListener, UserUtil.UserStateListener {
    @ViewInject(R.id.num_book)
    NumLayout num_book;
    @ViewInject(R.id.num_ent)
    NumLayout num_ent;
    @ViewInject(R.id.num_state_pay)
    NumLayout num_state_pay;
    @ViewInject(R.id.num_cancel)
    NumLayout num_cancel;
    @ViewInject(R.id.new_all_order)
    NewAccountItem new_all_order;
    @ViewInject(R.id.new_book_status)
    NewAccountItem new_book_status;
    @ViewInject(R.id.new_ent_info)
    NewAccountItem new_ent_info;
    @ViewInject(R.id.tv_comit)
    TextView tv_comit;
    @ViewInject(R.id.s_btn)
    SwitchButton sbtn;
    @ViewInject(R.id.phone_btn)
    SwitchButton phone_btn;
    @ViewInject(R.id.tv_phone_offer)
    TextView tv_phone_offer;
    @ViewInject(R.id.tv_two)
    TextView tv_two;
    @ViewInject(R.id.new_ent_log)
    NewAccountItem new_ent_log;
    @ViewInject(R.id.new_fam_comment)
    NewAccountItem new_fam_comment;

    /**
     * Parent container, taken in initView and used by the switch-to-personal tap.
     */
    private NewAccoutFragment newAccoutFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return injectView(inflater, R.layout.new_fam_layout, false, this);

    }


    private boolean isChecked;
    /**
     * True only once a switch's initial state is in place; while false, a checked change updates
     * the label but sends no request. isNeedPhoneRequest does the same for phone_btn.
     */
    private boolean isNeedRequest;
    private boolean isNeedPhoneRequest;
    private boolean isPhoneChecked;

    @Override
    public void initView() {
        super.initView();

        // Requires this fragment to be a child of NewAccoutFragment, otherwise the cast throws
        // ClassCastException.
        newAccoutFragment = (NewAccoutFragment) getParentFragment();

        tv_comit.setText(getString(R.string.switch_personal_model));

        // Asks for counts of the current mode; the number on num_book is set only by
        // onEvent(JSONObject).
        NewOrderService.newInstance().refreshCount(getActivity(), NewAccoutFragment.isFamilyModle);

        initOrderMenu();

        initItem();

        // Switch binding runs after the tiles and rows are labelled, and runs again from
        // checkUserLogin.
        initEntStatus();
        initPhoneStatus();
    }

    /**
     * Binds phone_btn to the user's mobile visibility, inverted: isOpnMobile() true leaves it
     * unchecked. With no user the switch keeps its current state, the label follows it, and
     * toggles send nothing.
     */
    private void initPhoneStatus() {
        // Cleared first because, when called again from checkUserLogin, the listener from the
        // previous call is still attached and setChecked below fires it; with the flag false that
        // callback only sets the flag back to true and updates the label, sending no request.
        isNeedPhoneRequest = false;
        final UserEntity userEntity = UserUtil.getUserEntity();
        boolean isOpnMobile = false;
        if (userEntity != null) {
            isOpnMobile = userEntity.isOpnMobile();
            phone_btn.setChecked(isOpnMobile ? false : true);
            LoggerUtils.infoN("isOpnMobile", "   " + isOpnMobile);

        }

        boolean checked = phone_btn.isChecked();
        tv_phone_offer.setText(checked ? "隐藏手机号码" : "公开手机号码");
        phone_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isPhoneChecked = isChecked;
                LoggerUtils.infoN("isOpnMobile", "   " + isChecked);
                // A user toggle writes openMobile as "0" when checked and "1" when unchecked, then
                // posts it; for example, checking the switch sends openMobile "0" with the user's
                // famId.
                if (isNeedPhoneRequest && userEntity != null) {
                    userEntity.setOpenMobile(isChecked ? "0" : "1");
                    checkFamOpenMobile(userEntity);
                }
                isNeedPhoneRequest = true;

                tv_phone_offer.setText(isChecked ? "隐藏手机号码" : "公开手机号码");
            }
        });

        // Set after the listener is attached, so only later changes post updates.
        isNeedPhoneRequest = true;
    }

    /**
     * Posts famId and openMobile from the entity, already updated by the caller, to the fixed
     * mobile endpoint, with the reply going to the shared handler; a JSONException from put is
     * only printed.
     */
    private void checkFamOpenMobile(UserEntity userEntity) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("famId", userEntity.getFamId());
            jsonObject.put("openMobile", userEntity.getOpenMobile());
            AsyncDownloadUtils.getJsonToPost(
                    getActivity(),
                    PetbnbUrl.FOSTERAGEFAM_CANCEL_MOBILE_0,
                    jsonObject,
                    handler);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Same pattern as initPhoneStatus for the booking switch: isStartFam "1" leaves sbtn unchecked
     * with label "可以预约", any other value checks it with "预约已满". Toggling to checked stores "2" and
     * to unchecked stores "1"; for example, a user at "1" who checks the switch sends isStartFam
     * "2" with their memberId.
     */
    private void initEntStatus() {
        isNeedRequest = false;
        final UserEntity entity = UserUtil.getUserEntity();
        if (entity != null) {
            String isStartFam = entity.getIsStartFam();
            sbtn.setChecked(isStartFam.equals("1") ? false : true);
        }
        boolean checked = sbtn.isChecked();
        tv_two.setText(checked ? "预约已满" : "可以预约");
        sbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                NewFamFragment.this.isChecked = isChecked;
                // The analytics event is logged on every change, including the silent one fired
                // during rebinding, because it comes before the guard check.
                MobclickAgent.onEvent(getActivity(),"m_family_accept_","是否接单");
                if (isNeedRequest && entity != null) {
                    entity.setIsStartFam(isChecked ? "2" : "1");
                    changeFamOk();
                }
                isNeedRequest = true;

                tv_two.setText(isChecked ? "预约已满" : "可以预约");
            }

            // Posts memberId and isStartFam from the captured entity, reading the value just set
            // in onCheckedChanged.
            private void changeFamOk() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("memberId", entity.getMemberId());
                    jsonObject.put("isStartFam", entity.getIsStartFam());
                    AsyncDownloadUtils.getJsonToPost(
                            getActivity(),
                            PetbnbUrl.getNewUrl(PetbnbUrl.MEMBER_UPDATE_MEMBER),
                            jsonObject,
                            handler
                    );
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        isNeedRequest = true;
    }

    /**
     * Shared by both switch requests: errorCode "0" shows a success toast, anything else shows the
     * server's errorMessage. The switch and the local entity keep the new value whatever the
     * reply.
     */
    AsyncDownloadUtils.JsonHttpHandler handler = new AsyncDownloadUtils.JsonHttpHandler() {
        @Override
        public void onSuccess(int statusCode, JSONObject response) {
            String code = response.optString("errorCode");
            if (code.equals("0")) {
                ToastUtils.show(getActivity(), "修改成功");
            } else {
                String message = response.optString("errorMessage");
                ToastUtils.show(getActivity(), message);
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The EventBus registration here is undone in onDestroyView, and the UserUtil one in
        // onDestroy.
        EventBus.getDefault().register(this);
        UserUtil.registUserListner(this);
    }

    private void initItem() {
        initNewAllOrder();
        initNewEntiLog();
        initNewBookStatus();
        inintNewEntInfo();
        inintFamComment();
    }

    private void inintFamComment() {
        new_fam_comment.setIvIcon(R.drawable.new_comment);
        new_fam_comment.setTitleText(getString(R.string.fam_comment));
    }

    private void initNewEntiLog() {
        new_ent_log.setIvIcon(R.drawable.foster_log);
        new_ent_log.setTitleText(getString(R.string.foster_log));
    }

    private void inintNewEntInfo() {
        new_ent_info.setTitleText(getString(R.string.family_information));
        new_ent_info.setIvIcon(R.drawable.family_information);
    }

    private void initNewBookStatus() {
    }

    private void initNewAllOrder() {
        new_all_order.setIvIcon(R.drawable.all_orders);
        new_all_order.setTitleText(getString(R.string.all_order));
    }

    private void initOrderMenu() {
        initNumBook();
        initNumStatePay();
        initNumEnt();
        intCancel();
    }

    private void intCancel() {
        num_cancel.setIcon(R.drawable.order_cancel);
        num_cancel.setTitle(getString(R.string.cancel));
    }

    private void initNumEnt() {
        num_ent.setIcon(R.drawable.foster);
        num_ent.setTitle(getString(R.string.entrust));
    }

    private void initNumStatePay() {
        num_state_pay.setIcon(R.drawable.to_be_paid);
        num_state_pay.setTitle(getString(R.string.state_pay));
    }

    private void initNumBook() {
        num_book.setIcon(R.drawable.reservation_order);
        num_book.setTitle(getString(R.string.book));
    }

    @Override
    public String setTopCenterText() {
        return null;
    }

    @Override
    public View getedt() {
        return null;
    }

    @Override
    @OnClick({R.id.tv_comit,
            R.id.num_book,
            R.id.num_ent,
            R.id.num_state_pay,
            R.id.num_cancel,
            R.id.new_all_order,
            R.id.new_book_status,
            R.id.new_ent_info,
            R.id.new_ent_log, R.id.new_fam_comment})
    public void onClick(final View v) {
        // The whole dispatch runs inside the LoginUtil callback, so no target acts until
        // pushPetInfo calls loginAction. Order tiles map to list indexes 1 for num_book, 3 for
        // num_ent, 5 for num_cancel and 0 for new_all_order.
        LoginUtil.pushPetInfo(getActivity(), new LoginUtil.HasLoginAction() {
            @Override
            public void loginAction() {
                switch (v.getId()) {
                    case R.id.tv_comit://个人界面
                        // Makes the parent replace this fragment with the personal page in its
                        // container.
                        newAccoutFragment.replacePersonal();
                        break;
                    case R.id.num_book:
                        jumpOrderList(1);
                        break;
                    case R.id.num_ent:
                        jumpOrderList(3);
                        break;
                    case R.id.num_cancel:
                        jumpOrderList(5);
                        break;
                    case R.id.new_all_order:
                        jumpOrderList(0);
                        break;
                    case R.id.new_ent_log:
                        toEntLog();
                        break;
                    case R.id.new_ent_info:
                        SkipUtil.checkIsFamily(getActivity());
                        break;
                    case R.id.new_fam_comment:
                        toFamComment();
                        break;
                }//end switch
            }//end loginaction
        });//end loginutil
    }

    private void toFamComment() {
        LoginUtil.pushPetInfo(getActivity(), new LoginUtil.HasLoginAction() {
            @Override
            public void loginAction() {
                IntentUtils.startActivity(getActivity(), CommentListActivity.class, null);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UserUtil.removeUserListner(this);
    }

    /**
     * Logs the analytics event before the login gate, then opens BookOrderListActivity with IS_FAM
     * set to true.
     */
    private void jumpBookOrderPager() {
        MobclickAgent.onEvent(getActivity(), "m_center_suborder", "预约订单");
        LoginUtil.pushPetInfo(getActivity(), new LoginUtil.HasLoginAction() {
            @Override
            public void loginAction() {
                Bundle bundle = new Bundle();
                bundle.putBoolean("IS_FAM", true);
                IntentUtils.startActivity(getActivity(), BookOrderListActivity.class, bundle);
            }
        });
    }

    private void toEntLog() {
        LoginUtil.pushPetInfo(getActivity(), new LoginUtil.HasLoginAction() {
            @Override
            public void loginAction() {
                IntentUtils.startActivity(getActivity(), EntLogActivity.class, null);
            }
        });
    }

    private void jumpOrderList() {

    }

    /**
     * Opens the order list in family mode (true) on the tab given by index, after the login gate.
     */
    private void jumpOrderList(final int index) {
        LoginUtil.pushPetInfo(getActivity(), new LoginUtil.HasLoginAction() {
            @Override
            public void loginAction() {
                NewOrderListActivity.startNewOrderListActivity(getActivity(), true, index);
            }
        });
    }

    /**
     * Re-reads the current user and rebinds both switches, relying on the guard flags so the
     * rebinding sends no updates.
     */
    private void checkUserLogin() {
        initEntStatus();
        initPhoneStatus();
    }

    @Override
    public void onLogin(UserEntity entity) {
        checkUserLogin();
    }

    @Override
    public void onLoginOut() {

    }

    /**
     * Count event from EventBus. "FT1" is shown on num_book, and a missing key shows 0 because
     * optInt defaults to 0. The member side's counts (isFam "0") are not this page's.
     */
    public void onEvent(JSONObject jsonObject) {
        if (!"1".equals(jsonObject.optString("isFam"))) return;
        int ft1 = jsonObject.optInt("FT1");
        LoggerUtils.infoN("count_event", "ft1:" + ft1);
        num_book.setCount(ft1);
    }

    /**
     * Empty subscriber for String events on the bus, alongside the JSONObject one.
     */
    public void onEvent(String string) {

    }

    @Override
    public void onUserUpdate(UserEntity user) {
        // Rebinds both switches to the updated user's values.
        checkUserLogin();
    }
}
