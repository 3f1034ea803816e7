/*
 * Makes every scroll it runs last the same fixed time, whatever distance or duration the caller
 * asks for.
 */
package com.example.a.petbnb.ui.springindicator.viewpager;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 固定时长的滚动器：ViewPager 每次翻页都用同样的时长滑过，不随距离、速度变化。
 */
public class FixedSpeedScroller extends Scroller {

    /**
     * Fixed length of every scroll in milliseconds; both startScroll overloads use it.
     */
    private int duration = 800;

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is ignored in favour of the field.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
