/*
 * Wraps a map view. Whenever a touch passes through it, the wrapper asks the attached ViewPager to
 * stop intercepting until the gesture ends. With no pager set, it behaves as a plain LinearLayout.
 */
package com.example.a.petbnb.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 放地图的容器：手指在地图上时不让外层 ViewPager 截获滑动，拖动的是地图而不是翻页。
 */
public class BaiduMapContainer extends LinearLayout {

    private ViewPager viewPager;

    public BaiduMapContainer(Context context) {
        super(context);
    }

    public BaiduMapContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (viewPager != null) {
            int action = ev.getAction();
            // True for DOWN and MOVE, false for UP and CANCEL, so the pager may intercept again
            // once the finger lifts.
            viewPager.requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP
                    && action != MotionEvent.ACTION_CANCEL);
        }
        // Interception itself is left to LinearLayout, so the map child still receives the events.
        return super.onInterceptTouchEvent(ev);
    }
}
