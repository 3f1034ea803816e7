/*
 * Callback with one method, runToUiThread, which takes no arguments and returns nothing.
 */
package com.example.a.petbnb.base.listener;

public interface RunToUiListener {
    /**
     * 在主线程中运行
     */
    void runToUiThread();
}
