/*
 * Builds a centered, clickable row with one TextView child, taking its label and left-hand icon
 * from the editButton styleable in the two-argument constructor. The one-argument constructor
 * passes null attributes, so the label falls back to the default and no icon is set.
 */
package com.example.a.petbnb.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.a.petbnb.R;

/**
 * 编辑按钮：文字取 edit_text（默认“编辑”），左侧图标取 edit_drawable，点击由使用者处理。
 */
public class EditButton extends LinearLayout {

    public EditButton(Context context) {
        this(context, null);
    }

    public EditButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.editButton);
        String text = a.getString(R.styleable.editButton_edit_text);
        Drawable drawable = a.getDrawable(R.styleable.editButton_edit_drawable);
        // Both values are read before recycling, because the TypedArray must not be used after
        // recycle().
        a.recycle();
        TextView tv = new TextView(context);
        tv.setText(text == null ? "编辑" : text);
        tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        // Ten density-independent pixels become whole pixels; at density 2.0 that is 20 px on
        // every side of the label.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding, padding, padding);
        addView(tv);
    }
}
