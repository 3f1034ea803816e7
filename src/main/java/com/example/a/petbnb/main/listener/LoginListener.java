/*
 * Callbacks that report whether a saved login is present.
 */
package com.example.a.petbnb.main.listener;

public interface LoginListener {
    /**
     * 已登录状态
     */
     void onLogined();
     /**
      * 未登录状态
      */
      void onNoLogin();
}
