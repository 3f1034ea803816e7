/*
 * Shows one small round dot per page in a centered row, with exactly one dot drawn bright.
 * setCount rebuilds the dots and lights the first one. setCurrentFocuse repaints every dot, so
 * only the dot at the given index is bright.
 */
package com.example.a.petbnb.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 页码圆点：setCount 画出每页一个圆点，setCurrentFocuse 把当前页的圆点点亮。
 */
public class FocuseCircleView extends LinearLayout {

    public FocuseCircleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public FocuseCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /**
     * Old dots are removed first, so repeated calls don't stack up. A count of zero or less leaves
     * the row empty.
     */
    public void setCount(int count) {
        removeAllViews();
        // Dots are 6 dp square. With half that as the left and right margin, neighbouring dots sit
        // 6 dp apart.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, lp);
        }
        // New dots have no background and stay invisible until this call paints them.
        setCurrentFocuse(0);
    }

    /**
     * An index outside 0..childCount-1 leaves every dot dimmed.
     */
    public void setCurrentFocuse(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == index ? Color.WHITE : 0x80888888);
            getChildAt(i).setBackground(circle);
        }
    }
}
