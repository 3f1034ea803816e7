/*
 * Wraps another PagerAdapter so the pager sees an effectively endless run of pages: every page
 * call is forwarded to the wrapped adapter with the position reduced modulo its real count.
 */
package com.example.a.petbnb.ui.viewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 循环轮播的适配器：把真实适配器的页面无限重复，第 position 页取真实的 position % 真实页数。
 */
public class InfiniteLoopViewPagerAdapter extends PagerAdapter {

    private final PagerAdapter adapter;

    public InfiniteLoopViewPagerAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    public int getRealCount() {
        return adapter.getCount();
    }

    @Override
    public int getCount() {
        // An empty wrapped adapter reports 0, so the pager has no pages to request and the modulo
        // below is kept from running with zero.
        return getRealCount() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // E.g. with 3 real pages, position 7 maps to real page 1.
        return adapter.instantiateItem(container, position % getRealCount());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        adapter.destroyItem(container, position % getRealCount(), object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return adapter.isViewFromObject(view, object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        adapter.startUpdate(container);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        adapter.finishUpdate(container);
    }
}
