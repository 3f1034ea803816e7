/*
 * Hands fragments and titles to PayPagerAdapter as they are; titles is wrapped with Arrays.asList,
 * so the list stays backed by the caller's array.
 */
package com.example.a.petbnb.module.message.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.example.a.petbnb.module.order.Adapter.PayPagerAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * 消息页的分页：每页一个fragment，标题取自titles数组
 */
public class MassagePagerAdapter extends PayPagerAdapter {

    public MassagePagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles, Context context) {
        super(fm, fragments, Arrays.asList(titles));
    }
}
