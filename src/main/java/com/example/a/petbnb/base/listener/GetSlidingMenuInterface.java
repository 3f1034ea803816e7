/*
 * Lets an implementer hand out its SlidingMenu through one getter.
 */
package com.example.a.petbnb.base.listener;

import com.example.a.petbnb.ui.slidingmenu.SlidingMenu;

/**
 * 获取slidingmenu
 */

public interface GetSlidingMenuInterface {
    SlidingMenu getSlidingMenu();

}
