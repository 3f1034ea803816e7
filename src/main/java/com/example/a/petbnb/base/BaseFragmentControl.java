/*
 * Holds a fragment reference and the paging state for that fragment's logic. The fragment forwards
 * its lifecycle callbacks here. loadDate only resets or advances pageNo and leaves fetching to
 * subclasses.
 */
package com.example.a.petbnb.base;

import android.content.Intent;

/**
 * Fragment 的业务控制器：Fragment 在自己的生命周期里调用这些回调
 */
public abstract class BaseFragmentControl<T> {
    protected T fragment;
    /**
     * 当前加载页数
     */
    public int pageNo = 1;

    public BaseFragmentControl(T fragment) {
        this.fragment = fragment;
    }

    public abstract void initViews();

    /**
     * 加载数据：刷新回到第一页，加载更多翻到下一页
     */
    public void loadDate(boolean isLoadMore) {
        // For example, pageNo 3 becomes 1 on refresh, and pageNo 1 becomes 2 on load-more. No
        // upper bound is checked here.
        if (!isLoadMore) {
            pageNo = 1;
        } else {
            pageNo++;
        }
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
