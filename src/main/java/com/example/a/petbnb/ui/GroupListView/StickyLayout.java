/*
 * Holds only a callback interface; the class has no fields or behavior of its own.
 */
package com.example.a.petbnb.ui.GroupListView;

import android.view.MotionEvent;

/**
 * 头部可吸顶的页面：由内容决定是否放弃触摸、交给头部处理。
 */
public class StickyLayout {

    public interface OnGiveUpTouchEventListener {
        boolean giveUpTouchEvent(MotionEvent event);
    }
}
