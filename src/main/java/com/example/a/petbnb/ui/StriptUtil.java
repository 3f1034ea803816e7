/*
 * Static helpers that apply one shared style to a PagerSlidingTabStrip: grey tab text with a
 * highlighted current tab, an underline of 1, 13dp text, a fixed 40dp height, tabs expanded to
 * fill the width, and the caller's page listener. The four variants differ only in their
 * indicator, divider and colour choices and in which parent layout the params are built for.
 */
package com.example.a.petbnb.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.a.petbnb.R;

import framework.util.DisplayUtils;

public class StriptUtil {

    /**
     * Uses a bitmap indicator at height 5 and leaves the strip's own divider unchanged; the
     * RelativeLayout params mean the strip should sit in a RelativeLayout.
     */
    public static void setStrip(PagerSlidingTabStrip indicator, Context context, ViewPager.OnPageChangeListener onPageChangeListener) {
        indicator.setTextColor(context.getResources().getColor(R.color.c494949));
        indicator.setTabCurrentTextColor(context.getResources().getColor(R.color.fd6062));
        indicator.setIndicatorBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.indicator));
        // The indicator and underline heights are raw numbers, unlike the text size and strip
        // height, which are converted from dp.
        indicator.setIndicatorHeight(5);

        indicator.setOnPageChangeListener(onPageChangeListener);
        indicator.setUnderlineColor(context.getResources().getColor(R.color.gray));
        indicator.setUnderlineHeight(1);
        indicator.setTextSize(DisplayUtils.convertDIP2PX(context, 13));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, DisplayUtils.convertDIP2PX(context, 40));
        indicator.setLayoutParams(params);
        indicator.setShouldExpand(true);
    }


    /**
     * Like setStrip, but the dividers are made transparent and the indicator height is not set, so
     * the strip keeps whatever indicator height it already has.
     */
    public static void setStripNoDivider(PagerSlidingTabStrip indicator, Context context, ViewPager.OnPageChangeListener onPageChangeListener) {
        indicator.setTextColor(context.getResources().getColor(R.color.c494949));
        indicator.setTabCurrentTextColor(context.getResources().getColor(R.color.fd6062));
        indicator.setIndicatorBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.indicator));
        indicator.setOnPageChangeListener(onPageChangeListener);
        indicator.setUnderlineColor(context.getResources().getColor(R.color.gray));
        indicator.setUnderlineHeight(1);
        indicator.setDividerColor(context.getResources().getColor(R.color.Transparent));
        indicator.setTextSize(DisplayUtils.convertDIP2PX(context, 13));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, DisplayUtils.convertDIP2PX(context, 40));
        indicator.setLayoutParams(params);
        indicator.setShouldExpand(true);
    }


    /**
     * Replaces the bitmap indicator with a solid colour that matches the current tab text and
     * underline, and builds LinearLayout params, so the strip should sit in a LinearLayout;
     * despite the name, tabs are still expanded.
     */
    public static void setStripNoDividerNoExpand(PagerSlidingTabStrip indicator, Context context, ViewPager.OnPageChangeListener onPageChangeListener) {
        indicator.setTextColor(context.getResources().getColor(R.color.c494949));
        indicator.setTabCurrentTextColor(context.getResources().getColor(R.color.fd6062));

        indicator.setIndicatorColor(context.getResources().getColor(R.color.fd6062));
        indicator.setOnPageChangeListener(onPageChangeListener);
        indicator.setUnderlineColor(context.getResources().getColor(R.color.fd6062));
        indicator.setUnderlineHeight(1);
        indicator.setIndicatorHeight(5);
        indicator.setDividerColor(context.getResources().getColor(R.color.Transparent));
        indicator.setTextSize(DisplayUtils.convertDIP2PX(context, 13));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, DisplayUtils.convertDIP2PX(context, 40));
        indicator.setLayoutParams(params);
        indicator.setShouldExpand(true);
    }

    /**
     * Same as setStripNoDividerNoExpand, except that the caller's colour value (not a resource id)
     * replaces the fixed highlight for the current tab, indicator and underline.
     */
    public static void setStripNoDividerNoExpandColor(int color, PagerSlidingTabStrip indicator, Context context, ViewPager.OnPageChangeListener onPageChangeListener) {
        indicator.setTextColor(context.getResources().getColor(R.color.c494949));
        indicator.setTabCurrentTextColor(color);

        indicator.setIndicatorColor(color);
        indicator.setOnPageChangeListener(onPageChangeListener);
        indicator.setUnderlineColor(color);
        indicator.setUnderlineHeight(1);
        indicator.setIndicatorHeight(5);
        indicator.setDividerColor(context.getResources().getColor(R.color.Transparent));
        indicator.setTextSize(DisplayUtils.convertDIP2PX(context, 13));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, DisplayUtils.convertDIP2PX(context, 40));
        indicator.setLayoutParams(params);
        indicator.setShouldExpand(true);
    }
}
