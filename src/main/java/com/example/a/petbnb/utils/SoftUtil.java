/*
 * Hides the soft keyboard for the window that holds a given view.
 */
package com.example.a.petbnb.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘
 */
public class SoftUtil {

    /**
     * 收起 view 弹出的软键盘，view 为空时什么也不做
     */
    public static void closeSoftUtil(View view, Context context) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Uses the view's window token, so the view should be attached to a window; flags 0
            // set no extra hide conditions.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
