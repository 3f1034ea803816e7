/*
 * Fragment form of the big picture view. It inflates big_pic_layout through injectView, which
 * fills the @ViewInject pager field, then gives the pager the ZoomIn transition. It sets no
 * adapter and returns null for its title text and for getedt.
 */
package com.example.a.petbnb.module.bigPic.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.a.petbnb.R;
import com.example.a.petbnb.main.fragment.PetbnbBasicFragment;
import com.example.a.petbnb.ui.viewpager.JazzyViewPager;

import framework.util.viewutil.view.annotation.ViewInject;

public class BigPicFragment extends PetbnbBasicFragment {
    @ViewInject(R.id.view_pager)
    JazzyViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return injectView(inflater, R.layout.big_pic_layout, false, this);
    }

    @Override
    public void initView() {
        super.initView();
        viewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.ZoomIn);
    }

    @Override
    public String setTopCenterText() {
        return null;
    }

    @Override
    public View getedt() {
        return null;
    }
}
