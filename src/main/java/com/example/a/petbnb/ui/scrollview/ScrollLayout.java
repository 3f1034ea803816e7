/*
 * Holder class with no behavior of its own, carrying only the nested listener interface for an
 * inner scrolling view.
 */
package com.example.a.petbnb.ui.scrollview;

import android.view.MotionEvent;

/**
 * 内外两层滚动的页面：内层告诉外层自己能否继续滚动，并接收外层分发的触摸。
 */
public class ScrollLayout {

    public interface IsCanScrollListener {
        boolean getCanScroll();

        void onDisPathe(MotionEvent ev);
    }
}
