/*
 * Turns a status code into a status line. "1" and "2" show a pending icon with a green bracketed
 * suffix, "3" hides the first row, and "4" shows a reject icon with a red suffix. The code is kept
 * in currentStatus, and onClick reads it to pick which parent method to call.
 */
package com.example.a.petbnb.module.account.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseImageFragment;
import com.example.a.petbnb.module.account.fragment.activity.AddPetActitviy;
import com.example.a.petbnb.utils.IntentUtils;

import framework.util.LoggerUtils;
import framework.util.viewutil.view.ResType;
import framework.util.viewutil.view.annotation.ResInject;
import framework.util.viewutil.view.annotation.ViewInject;
import framework.util.viewutil.view.annotation.event.OnClick;

/**
 * Shows the family application state from the "checkStatus" argument. Its clicks go to
 * accountFragment, the AccountFragment that holds it.
 */
public class PersonHasApplyFragment extends BaseImageFragment implements View.OnClickListener {
    private AccountFragment accountFragment;
    @ViewInject(R.id.tv_one)
    TextView tvOne;
    @ViewInject(R.id.tv_two)
    TextView tvTwo;
    @ViewInject(R.id.tv_comit)
    TextView tvComit;

    @ViewInject(R.id.ll_one)
    LinearLayout llOne;

    @ViewInject(R.id.ll_two)
    LinearLayout llTwo;
    @ViewInject(R.id.iv_status)
    ImageView ivStatus;

    @ResInject(id = R.drawable.reject_icon, type = ResType.Drawable)
    Drawable rejectIcon;
    @ResInject(id = R.drawable.check_pending, type = ResType.Drawable)
    Drawable checkPending;
    @ResInject(id = R.drawable.apply_fam, type = ResType.Drawable)
    Drawable applyfam;

    @ResInject(id = R.string.apply_family, type = ResType.String)
    String applyFamily;
    @ResInject(id = R.string.switch_ent_modle, type = ResType.String)
    String switchEntModle;
    private String checkStatus;
    /**
     * Holds one of AUDITING, PASS or REJECT. It stays 0 when checkStatus is null or any other
     * value, so the status-dependent taps do nothing.
     */
    private int currentStatus;
    private SpannableStringBuilder style;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return injectView(inflater, R.layout.person_has_apply_fragment, true, this);
    }

    @Override
    public void initView() {
        // Replaces whatever newInstance stored with the parent fragment; the cast fails if the
        // parent is not an AccountFragment.
        accountFragment = (AccountFragment) getParentFragment();
        Bundle bundle = getArguments();
        if (bundle != null) {
            checkStatus = bundle.getString("checkStatus");
        }
        setViewValue();
    }

    private void setViewValue() {
        // The second row and the submit text start hidden, and only a status branch changes the
        // rest.
        tvTwo.setText("添加我的宠物");
        llTwo.setVisibility(View.GONE);
        tvComit.setVisibility(View.GONE);
        if (checkStatus != null) {
            if (checkStatus.equals("1") || checkStatus.equals("2")) {
                currentStatus = AUDITING;
                if (checkPending != null) {
                    ivStatus.setImageDrawable(checkPending);
                }
                applyFamily += "  (审核中)";
                // The span runs from the first "(" to the first ")" inclusive, so it relies on
                // applyFamily holding no bracket of its own. Example: a 4-character string plus "
                // (审核中)" gives start 6 and end 10, coloring 5 characters.
                int start = applyFamily.indexOf("(");
                int end = applyFamily.indexOf(")");
                style = new SpannableStringBuilder(applyFamily);
                style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green)), start, end + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            } else if (checkStatus.equals("3")) {
                llOne.setVisibility(View.GONE);
                tvComit.setVisibility(View.GONE);
                tvComit.setText(switchEntModle);
                LoggerUtils.infoN("CHECKSTATUS_CHECK_PASS", "-----sss--------");
                currentStatus = PASS;
            } else if (checkStatus.equals("4")) {
                if (rejectIcon != null) {
                    ivStatus.setImageDrawable(rejectIcon);
                }
                currentStatus = REJECT;
                applyFamily += "  (驳回)";
                int start = applyFamily.indexOf("(");
                int end = applyFamily.indexOf(")");
                style = new SpannableStringBuilder(applyFamily);
                style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.fd6062)), start, end + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            // For "3" or an unknown code, style is still null, and TextView shows null as empty
            // text.
            tvOne.setText(style);
        }
    }

    /**
     * 审核相关
     */
    private final int AUDITING = 1;
    private final int PASS = 3;
    private final int REJECT = 4;

    @OnClick({R.id.tv_comit, R.id.tv_two, R.id.ll_one})
    @Override
    public void onClick(View v) {
        if (v.equals(tvOne)) {

        } else if (v.equals(tvTwo)) {
            // Adding a pet is open in every status.
            IntentUtils.startActivity(getActivity(), AddPetActitviy.class, null);
        } else if (v.equals(tvComit)) {// 切换为企业模式
            // Switching modes is allowed only after a pass.
            if (currentStatus == PASS) {
                accountFragment.switchEntFamilyModel();
            }
        } else if (v.equals(llOne)) {//前往审核中与被驳回状态页面

            if (currentStatus == AUDITING) {
                accountFragment.switchAuditingPager();

            } else if (currentStatus == REJECT) {
                LoggerUtils.infoN("xxxxxx", "-------------");
                accountFragment.switchRejectPager();
            }

        }
    }

    /**
     * No arguments are set here, so checkStatus stays null unless the caller attaches a Bundle
     * with "checkStatus".
     */
    public static Fragment newInstance(AccountFragment accountFragment) {
        PersonHasApplyFragment fragment = new PersonHasApplyFragment();
        fragment.accountFragment = accountFragment;
        return fragment;
    }
}
