/*
 * Shows the foster-family mode panel of the account screen: a switch that marks the family as
 * fully booked or open for bookings, plus buttons to go back to normal mode and to edit the family
 * profile. initView sets the switch from the user entity held by the AccountFragment passed to
 * newInstance. It then attaches a listener that writes the new state into that entity and posts it
 * to the member-update endpoint. The isNeedRequest flag separates programmatic switch changes from
 * user toggles, and famOkEntity is one reused request body refreshed before each post.
 */
package com.example.a.petbnb.module.account.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseImageFragment;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.UserEntity;
import com.example.a.petbnb.module.account.fragment.activity.ApplyForFamilyOneActivity;
import com.example.a.petbnb.ui.switchbutton.SwitchButton;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.IntentUtils;
import com.example.a.petbnb.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import framework.util.LoggerUtils;
import framework.util.viewutil.view.annotation.ViewInject;
import framework.util.viewutil.view.annotation.event.OnClick;

import org.json.JSONObject;

/**
 * @Package: com.example.a.petbnb.module.account.fragment
 * @Description: 家庭寄养
 */

public class FamilyModelFragment extends BaseImageFragment implements View.OnClickListener {
    @ViewInject(R.id.s_btn)
    SwitchButton sbtn;
    @ViewInject(R.id.tv_order_status)
    TextView tvOrderStatus;
    /**
     * Last value reported by the switch listener; it is only written here.
     */
    private boolean isChecked;
    /**
     * False while initView sets the switch programmatically, so a listener call caused by that
     * setChecked, if one fires, does not post; true once setup is done.
     */
    private boolean isNeedRequest;
    /**
     * Set only by newInstance; when it is null, initView leaves the switch unset and attaches no
     * listener.
     */
    private AccountFragment accountFragment;
    private UpDateFamOkEntity famOkEntity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return injectView(inflater, R.layout.family_model_fragment, true, this);
    }

    @Override
    public void initView() {
        // Reset first so that, if initView runs again with the earlier listener still attached,
        // the setChecked below does not trigger a request.
        isNeedRequest = false;
        // 设置默认值
        if (accountFragment != null) {
            final UserEntity entity = accountFragment.getEntity();
            if (entity != null) {
                String isStartFam = entity.getIsStartFam();//IsStartFam==2表示关闭服务
                // "1" turns the switch off (open for bookings); any other value, such as "2",
                // turns it on (fully booked).
                sbtn.setChecked(!isStartFam.equals("1"));
            }
            boolean isCheked = sbtn.isChecked();
            // The label follows the switch: on shows booking full, off shows booking available.
            tvOrderStatus.setText(isCheked ? "预约已满" : "可以预约");
            // 设置
            sbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChe) {
                    isChecked = isChe;
                    MobclickAgent.onEvent(getActivity(), "m_family_accept_", "是否接单");
                    // The entity is written before changeFamOk so that initParam copies the new
                    // value; checked maps to "2" and unchecked to "1".
                    if (isNeedRequest) {
                        entity.setIsStartFam(isChe ? "2" : "1");
                        changeFamOk();//更改是否接单
                    }
                    // Set after the check, so only the request is gated; the label below updates
                    // on every call.
                    isNeedRequest = true;
                    tvOrderStatus.setText(isChe ? "预约已满" : "可以预约");
                }

                private void changeFamOk() {
                    initParam();
                    AsyncDownloadUtils.getJsonToPost(getActivity(), PetbnbUrl.getNewUrl(PetbnbUrl.MEMBER_UPDATE_MEMBER), famOkEntity, handler);
                }

                // Reuses one famOkEntity and overwrites both fields from the captured entity each
                // time, so it carries the latest toggle.
                private void initParam() {
                    if (famOkEntity == null) {
                        famOkEntity = new UpDateFamOkEntity();
                    }
                    famOkEntity.setMemberId(entity.getMemberId());
                    famOkEntity.setIsStartFam(entity.getIsStartFam());
                    LoggerUtils.infoN("sssssss", "famOkEntity:" + famOkEntity.toString());
                }
            });
            // From here on every switch change, including the first user toggle, posts the update.
            isNeedRequest = true;
        }

    }

    public static Fragment newInstance(AccountFragment accountFragment) {
        FamilyModelFragment fragment = new FamilyModelFragment();
        fragment.accountFragment = accountFragment;
        return fragment;
    }

    @OnClick({R.id.tv_comit, R.id.modify_family_info})
    @Override
    public void onClick(View v) {
        // tv_comit hands control back to the AccountFragment to leave family mode.
        if (v.getId() == R.id.tv_comit) {
            accountFragment.switchNormalModel();

        } else if (v.getId() == R.id.modify_family_info) {//修改寄养家庭资料
            Bundle bundle = new Bundle();
            // isApply false marks the profile screen as editing existing family details rather
            // than a new application.
            bundle.putBoolean("isApply", false);
            MobclickAgent.onEvent(getActivity(), "m_family_amend", "修改寄养家庭资料");
            IntentUtils.startActivity(getActivity(), ApplyForFamilyOneActivity.class, bundle);
        }
    }

    AsyncDownloadUtils.JsonHttpHandler handler = new AsyncDownloadUtils.JsonHttpHandler() {

        @Override
        public void onSuccess(int statusCode, JSONObject response) {
            // optString returns an empty string when errorCode is absent, so a reply without it
            // falls to the error toast.
            if (response.optString("errorCode").equals("0")) {
                ToastUtils.show(getActivity(), "修改成功");
            } else {
                String errorMessage = response.optString("errorMessage");
                ToastUtils.show(getActivity(), errorMessage);
            }
        }

    };

    /**
     * Request body for the switch update, holding the member id and the new isStartFam code;
     * toString renders it as JSON through fastjson for logging.
     */
    class UpDateFamOkEntity {
        private String isStartFam;
        private long memberId;

        public String getIsStartFam() {
            return isStartFam;
        }

        public void setIsStartFam(String isStartFam) {
            this.isStartFam = isStartFam;
        }

        public long getMemberId() {
            return memberId;
        }

        public void setMemberId(long memberId) {
            this.memberId = memberId;
        }

        @Override
        public String toString() {
            return JSON.toJSONString(this);
        }
    }

}
