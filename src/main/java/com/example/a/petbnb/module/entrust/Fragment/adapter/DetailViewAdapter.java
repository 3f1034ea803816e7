/*
 * Passes PayPagerAdapter a list view of titles, not a copy. Arrays.asList is fixed-size, so titles
 * can be replaced but not added or removed.
 */
package com.example.a.petbnb.module.entrust.Fragment.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.example.a.petbnb.module.order.Adapter.PayPagerAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * 家庭详情的详情、位置、评价三页。标题读的是调用方的数组本身，评价数写进数组后刷新标签即可显示
 */
public class DetailViewAdapter extends PayPagerAdapter {

    public DetailViewAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm, fragments, Arrays.asList(titles));
    }
}
