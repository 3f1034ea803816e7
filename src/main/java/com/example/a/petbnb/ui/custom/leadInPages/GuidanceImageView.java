/*
 * An ImageView made clickable in both constructors, so it takes the touches over the area it
 * covers instead of passing them to views beneath.
 */
package com.example.a.petbnb.ui.custom.leadInPages;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 引导页图片：盖在页面上的引导图，点击由页面处理（关闭引导）。
 */
public class GuidanceImageView extends ImageView {

    public GuidanceImageView(Context context) {
        super(context);
        setClickable(true);
    }

    public GuidanceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }
}
