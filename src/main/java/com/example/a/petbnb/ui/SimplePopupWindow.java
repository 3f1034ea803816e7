/*
 * Factory for focusable popup windows of wrapped height, either full width or a given width. Each
 * call also overwrites the static field with the newest window.
 */
package com.example.a.petbnb.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

public class SimplePopupWindow {
    private static PopupWindow popupWindow;

    public static PopupWindow createPopupWindow(Context context,View popview){
        popupWindow = new PopupWindow(popview,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A non-null background, together with focus and outside touchability, lets a touch
        // outside the window or the back key dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources()));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        return popupWindow;
    }

    /**
     * wid is passed to PopupWindow as the width, either in pixels or as a LayoutParams constant.
     */
    public static PopupWindow createPopupWindow(Context context,View popview,int wid){
        popupWindow = new PopupWindow(popview,
                wid,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources()));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        return popupWindow;
    }
}
