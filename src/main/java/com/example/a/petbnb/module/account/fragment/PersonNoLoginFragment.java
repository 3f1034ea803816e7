/*
 * Shows the personal-center card for a guest who is not logged in. initView gives all three rows
 * their texts but hides the first two lines and the divider. Only the submit button stays visible,
 * labelled with the at-once string, and tapping it opens LoginActivity with no extras. The click
 * branches for the two hidden lines only show a toast.
 */
package com.example.a.petbnb.module.account.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseImageFragment;
import com.example.a.petbnb.main.LoginActivity;
import com.example.a.petbnb.utils.IntentUtils;
import com.example.a.petbnb.utils.ToastUtils;

import framework.util.viewutil.view.ResType;
import framework.util.viewutil.view.annotation.ResInject;
import framework.util.viewutil.view.annotation.ViewInject;
import framework.util.viewutil.view.annotation.event.OnClick;

/**
 * 个人中心未登录Fragment
 *
 */
public class PersonNoLoginFragment extends BaseImageFragment implements View.OnClickListener
{

    @ResInject(id = R.string.apply_family, type = ResType.String)
    String applyFamily;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return injectView(inflater, R.layout.person_item_fragment,true,this);
    }

    @ViewInject(R.id.tv_one)
    TextView tvOne;
    @ViewInject(R.id.tv_two)
    TextView tvTwo;
    @ViewInject(R.id.tv_comit)
    TextView tvComit;
    @ViewInject(R.id.base_line)
    View baseLine;
    @ResInject(id = R.string.at_once, type = ResType.String)
    String atOnce;
    @ResInject(id = R.string.entrust_my_pet, type = ResType.String)
    String entrustMyPet;

    @Override
    public void initView() {
        // The text is still set after hiding the view, so the row already has its label if it is
        // made visible later.
        tvOne.setVisibility(View.GONE);
        tvOne.setText(applyFamily);
        tvTwo.setText(entrustMyPet);
        tvTwo.setVisibility(View.GONE);
        // With both lines and the divider hidden, the submit button is the only control the user
        // can reach.
        baseLine.setVisibility(View.GONE);
        tvComit.setText(atOnce);
    }

    @Override
    @OnClick({R.id.tv_one, R.id.tv_two, R.id.tv_comit})
    public void onClick(View v) {
        // Compares view instances rather than ids, which works because @OnClick binds these same
        // injected views.
        if(v.equals(tvOne)){
            ToastUtils.show(getActivity(),applyFamily);
        } else if(v.equals(tvTwo)){
            ToastUtils.show(getActivity(),applyFamily);
        }else if (v.equals(tvComit)){
            // The null bundle means the login screen starts without any extras.
            IntentUtils.startActivity(getActivity(), LoginActivity.class, null);
        }
    }
}
