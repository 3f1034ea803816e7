/*
 * Callback receiving a wheel's previous and new values after a change.
 */
package com.example.a.petbnb.ui.wheel.view;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
