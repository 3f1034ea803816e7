/*
 * Adds nothing to MyListView, so it inherits the full-height measuring and the tap-to-load footer
 * with its loading flag.
 */
package com.example.a.petbnb.ui.custom.modle;

import android.content.Context;
import android.util.AttributeSet;

import com.example.a.petbnb.ui.custom.MyListView;

/**
 * 评价列表：嵌在详情页里按全部行展开、可点“查看更多”的列表。
 */
public class ExpandeTextListView extends MyListView {

    public ExpandeTextListView(Context context) {
        super(context);
    }

    public ExpandeTextListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
