/*
 * Builds a horizontal, vertically centered row with an icon and a title stretched across the rest
 * of the width. The row is filled only through the two setters.
 */
package com.example.a.petbnb.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * “我的”页面的一行：左边图标，右边标题。
 */
public class NewAccountItem extends LinearLayout {

    private final ImageView ivIcon;
    private final TextView tvTitle;

    public NewAccountItem(Context context) {
        this(context, null);
    }

    public NewAccountItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // The same 12 dp value pads the whole row and also separates the title from the icon.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        ivIcon = new ImageView(context);
        tvTitle = new TextView(context);
        tvTitle.setPadding(padding, 0, 0, 0);
        addView(ivIcon);
        // Zero width with weight 1 gives the title all the width the icon leaves.
        addView(tvTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    public void setIvIcon(int resId) {
        ivIcon.setImageResource(resId);
    }
}
