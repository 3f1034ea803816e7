/*
 * A LinearLayout that sizes itself to the full screen width at a 4:3 ratio, with a 20 dp top
 * margin, from every constructor.
 */
package com.example.a.petbnb.ui.custom;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import base.constantans.PublicConstants;

import framework.util.DisplayUtils;

public class PhotoViewLayout extends LinearLayout {
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public PhotoViewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSize();
    }

    private void initSize() {
        // The height is three quarters of the screen width, so a 1080 px width gives 810 px. This
        // needs PublicConstants.SCREEN_WIDTH to be set before the view is built.
        LayoutParams layoutParams = new LayoutParams(PublicConstants.SCREEN_WIDTH,PublicConstants.SCREEN_WIDTH*3/4);
        layoutParams.topMargin= DisplayUtils.convertDIP2PX(getContext(), 20);
        setLayoutParams(layoutParams);
    }

    public PhotoViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSize();
    }

    public PhotoViewLayout(Context context) {
        super(context);
        initSize();
    }
}
