/*
 * Plain ScrollView subclass that adds nothing beyond its two constructors, so it scrolls exactly
 * like ScrollView.
 */
package com.example.a.petbnb.ui.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 详情页的滚动视图。
 */
public class ObservableScrollView extends ScrollView {

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
