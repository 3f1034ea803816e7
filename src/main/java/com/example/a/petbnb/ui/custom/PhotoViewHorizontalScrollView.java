/*
 * A horizontal scroll view that only passes its three constructors through to HorizontalScrollView
 * and adds no behaviour of its own.
 */
package com.example.a.petbnb.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class PhotoViewHorizontalScrollView extends HorizontalScrollView {
    public PhotoViewHorizontalScrollView(Context context, AttributeSet attrs,
                                         int defStyle) {
        super(context, attrs, defStyle);
    }

    public PhotoViewHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoViewHorizontalScrollView(Context context) {
        super(context);
    }


}
