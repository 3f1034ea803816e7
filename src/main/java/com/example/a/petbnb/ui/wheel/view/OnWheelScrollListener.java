/*
 * Callback told when a wheel's scrolling starts and when it finishes.
 */
package com.example.a.petbnb.ui.wheel.view;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);
    void onScrollingFinished(WheelView wheel);
}
