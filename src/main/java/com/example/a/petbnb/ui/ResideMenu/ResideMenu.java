/*
 * A FrameLayout with a single context constructor and no behavior of its own.
 */
package com.example.a.petbnb.ui.ResideMenu;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 首页曾用的侧边菜单；首页只保留了它的字段，菜单由 SlidingMenu 实现。
 */
public class ResideMenu extends FrameLayout {

    public ResideMenu(Context context) {
        super(context);
    }
}
