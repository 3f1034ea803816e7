/*
 * Backs a fragment pager with two lists owned by the caller. getItem and getCount read fragments,
 * while getPageTitle reads titles by the same index, so titles must have an entry for every
 * fragment position or getPageTitle throws.
 */
package com.example.a.petbnb.module.order.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.example.a.petbnb.ui.viewpager.JazzyViewPager;

import java.util.List;

/**
 * 订单列表的分页：每页一个fragment，标题按下标取自titles（持有调用方的列表，改了标题刷新标签即可）。
 * 放在JazzyViewPager里时把每页登记给它，翻页效果才找得到页面。
 */
public class PayPagerAdapter extends FragmentPagerAdapter {
    /**
     * Held by reference, not copied. Changes to the caller's list change what the pager reports
     * once notifyDataSetChanged is called.
     */
    private final List<Fragment> fragments;
    private final List<String> titles;

    public PayPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass first finds the fragment in the FragmentManager by tag or creates it
        // through getItem. Only then is it registered, so a restored fragment is registered again
        // as well.
        Object fragment = super.instantiateItem(container, position);
        if (container instanceof JazzyViewPager) {
            ((JazzyViewPager) container).setObjectForPosition(fragment, position);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
