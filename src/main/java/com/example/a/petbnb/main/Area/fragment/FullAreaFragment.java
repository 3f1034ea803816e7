/*
 * Shows the area picker by placing a new AreaMainFragment inside its own list_view_layout
 * container, and the back icon triggers the activity's back action.
 */
package com.example.a.petbnb.main.Area.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseImageFragment;

import framework.util.viewutil.view.annotation.ViewInject;
import framework.util.viewutil.view.annotation.event.OnClick;

/**全国范围*/
public class FullAreaFragment extends BaseImageFragment implements View.OnClickListener {
    @ViewInject(R.id.list_view_layout)
    LinearLayout listViewlayout;
    @ViewInject(R.id.list_view)
    GridView gridView;
    @ViewInject(R.id.iv_back)
    ImageView ivBack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return injectView(inflater, R.layout.fulll_area_fragment, false, this);
    }

    @Override
    public void initView() {
        // A new AreaMainFragment is created on each initView; replace swaps out any instance
        // already in the container.
        AreaMainFragment contactsFragment = new AreaMainFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.list_view_layout, contactsFragment).commitAllowingStateLoss();
    }

    @OnClick({ R.id.iv_back})
    @Override
    public void onClick(View v) {
        // Back is delegated to the activity, so its back-stack handling decides what closes.
        getActivity().onBackPressed();
    }

}
