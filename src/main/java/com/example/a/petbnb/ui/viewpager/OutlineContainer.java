/*
 * A FrameLayout with only the default constructor and no behaviour of its own, used as a frame
 * around a page.
 */
package com.example.a.petbnb.ui.viewpager;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * JazzyViewPager 的页面外框：包住一页，页面本身是它的第一个子控件。
 */
public class OutlineContainer extends FrameLayout {

    public OutlineContainer(Context context) {
        super(context);
    }
}
