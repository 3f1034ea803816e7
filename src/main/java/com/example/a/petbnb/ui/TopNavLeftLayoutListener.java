/*
 * Callback that a host implements to react to a tap on the top-left navigation area.
 */
package com.example.a.petbnb.ui;

/**
 * 左上角布局点击事件
 */
public interface TopNavLeftLayoutListener {
    public void leftLayoutAction();
}
