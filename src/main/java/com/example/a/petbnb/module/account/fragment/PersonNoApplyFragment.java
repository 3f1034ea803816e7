/*
 * Shows the personal-center card for a user who has not yet applied to become a foster family.
 * initView shows only the first line, with the apply-family text, and hides the second line and
 * the submit button. Tapping the first line records an analytics event and opens the first
 * application screen with isApply set to true.
 */
package com.example.a.petbnb.module.account.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseImageFragment;
import com.example.a.petbnb.module.account.fragment.activity.ApplyForFamilyOneActivity;
import com.example.a.petbnb.utils.IntentUtils;
import com.umeng.analytics.MobclickAgent;

import framework.util.viewutil.view.ResType;
import framework.util.viewutil.view.annotation.ResInject;
import framework.util.viewutil.view.annotation.ViewInject;
import framework.util.viewutil.view.annotation.event.OnClick;

/**
 * 个人中心未申请Fragment
 *
 */
public class PersonNoApplyFragment extends BaseImageFragment implements View.OnClickListener{

    /**
     * Injected string resource that becomes the text of the only visible line.
     */
    @ResInject(id = R.string.apply_family, type = ResType.String)
    String apply_family;
    /**
     * Set only through newInstance, so it stays null when the fragment is created any other way.
     */
    private AccountFragment accountFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the same person_item_fragment layout as the not-logged-in card and changes only
        // which rows are visible.
        return injectView(inflater, R.layout.person_item_fragment,false,this);
    }

    @Override
    public void initView() {
        tvOne.setText(apply_family);
        tvTwo.setVisibility(View.GONE);
        tvComit.setVisibility(View.GONE);
    }

    @ViewInject(R.id.tv_one)
    TextView tvOne;
    @ViewInject(R.id.tv_two)
    TextView tvTwo;
    @ViewInject(R.id.tv_comit)
    TextView tvComit;

    /**
     * The reference is stored in a field rather than in the arguments bundle, so it is null after
     * the system recreates the fragment.
     */
    public static Fragment newInstance(AccountFragment accountFragment){
        PersonNoApplyFragment fragment = new PersonNoApplyFragment();
        fragment.accountFragment = accountFragment;
        return fragment;
    }

    @Override
    @OnClick(R.id.tv_one)
    public void onClick(View v) {
        // Only tv_one is bound through @OnClick, and this id check keeps any other caller from
        // starting the application flow.
        int i=v.getId();
        if(i==R.id.tv_one){
            Bundle bundle=new Bundle();
            // isApply=true travels to ApplyForFamilyOneActivity, and the analytics event is sent
            // before the screen is started.
            bundle.putBoolean("isApply",true);
            MobclickAgent.onEvent(getActivity(), "m_center_cinfo_ok", "成为寄养家庭");
            IntentUtils.startActivity(getActivity(), ApplyForFamilyOneActivity.class,bundle);
        }

    }
}
