/*
 * No-op SwipeListener, so callers override only the open or close callback they need.
 */
package com.example.a.petbnb.ui.pull.swipe;

/**
 * SwipeListener 的空实现，只需重写关心的回调。
 */
public class SimpleSwipeListener implements SwipeLayout.SwipeListener {

    @Override
    public void onOpen(SwipeLayout layout) {
    }

    @Override
    public void onClose(SwipeLayout layout) {
    }
}
