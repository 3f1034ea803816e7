/*
 * Pull-to-refresh list that is XListView under another name, adding no behavior beyond its two
 * constructors.
 */
package com.example.a.petbnb.ui.pull;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新列表，即 XListView。
 */
public class PullToRefreshListView extends XListView {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
