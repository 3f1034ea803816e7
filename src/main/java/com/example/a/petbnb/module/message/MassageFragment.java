package com.example.a.petbnb.module.message;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseImageFragment;
import com.example.a.petbnb.main.fragment.MainTabFragment;
import com.example.a.petbnb.main.util.ChooseDialogUtil;
import com.example.a.petbnb.module.message.adapter.MassagePagerAdapter;
import com.example.a.petbnb.ui.PagerSlidingTabStrip;
import com.example.a.petbnb.ui.StriptUtil;
import com.example.a.petbnb.ui.viewpager.NoScrollViewpager;

import framework.util.viewutil.view.annotation.ViewInject;
import framework.util.viewutil.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the message pages in a NoScrollViewpager.
 */
public class MassageFragment extends BaseImageFragment implements View.OnClickListener {

    String[] titles = new String[]{"宠物日志", "系统"};

    List<Fragment> fragmentList = new ArrayList<>();
    @ViewInject(R.id.stript)
    PagerSlidingTabStrip strip;
    @ViewInject(R.id.vp)
    NoScrollViewpager vp;

    @ViewInject(R.id.group)
    ViewGroup group;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return injectView(inflater, R.layout.massage_fragment, true, this);
    }

    @Override
    public void initView() {
        MainTabFragment mainTabFragment = ((MainTabFragment) getParentFragment());
        // The parent is null when this fragment is not nested in a MainTabFragment, and the
        // checkNeeGui call is then skipped.
        if (mainTabFragment != null) {
            mainTabFragment.checkNeeGui(getClass().getName(), R.drawable.massage_nav_page);
        }
        fragmentList.add(new ChatLogListFragment());
        fragmentList.add(new SystemListFragment());
        // getChildFragmentManager makes the pages children of this fragment. ChatLogListFragment
        // relies on that when it casts getParentFragment() to MassageFragment.
        MassagePagerAdapter massagePagerAdapter = new MassagePagerAdapter(getChildFragmentManager(), fragmentList, titles, getActivity());
        vp.setAdapter(massagePagerAdapter);
        initStrip();
    }

    private void initStrip() {
        StriptUtil.setStrip(strip, getActivity(), null);
        strip.setViewPager(vp);
    }

    @Override
    @OnClick(R.id.tv_right_text)
    public void onClick(View v) {
        ChooseDialogUtil.SimpleChooseDialog("清除所有记录吗?", getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }

        });
    }
}
