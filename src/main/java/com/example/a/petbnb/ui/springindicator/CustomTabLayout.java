/*
 * Builds a horizontal tab from a single-line title and a red pill-shaped count badge aligned to
 * the top; callers style the title through getTvTitle and change the badge through setCount, which
 * the constructor calls with 0 so a new tab starts without a badge.
 */
package com.example.a.petbnb.ui.springindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 标签栏里的一个标签：标题，右上角跟一个数量角标，数量为 0 时不显示角标。
 */
public class CustomTabLayout extends LinearLayout {

    private final TextView tvTitle;
    private final TextView tvNum;

    public CustomTabLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setSingleLine();
        addView(tvTitle);
        tvNum = new TextView(context);
        tvNum.setTextColor(Color.WHITE);
        tvNum.setTextSize(10);
        tvNum.setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.RED);
        bg.setCornerRadius(100);
        tvNum.setBackground(bg);
        // 4dp of side padding converted to pixels, e.g. 8px at density 2, so the badge is wider
        // than its digits.
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        tvNum.setPadding(padding, 0, padding, 0);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.TOP;
        addView(tvNum, lp);
        setCount(0);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public void setCount(int count) {
        tvNum.setText(count > 99 ? "99+" : String.valueOf(count));
        // Zero or negative counts use GONE, so the hidden badge takes no width next to the title;
        // a count of 150 shows as 99+.
        tvNum.setVisibility(count > 0 ? VISIBLE : GONE);
    }
}
