/*
 * Extends EditText with a clear icon in the right compound-drawable slot. The icon is taken from
 * XML or a default drawable at construction and shown only while the field has focus and text.
 * Visibility is recomputed on each focus and text change. A touch released over the icon empties
 * the text, which in turn hides the icon through onTextChanged. Text changes are also forwarded to
 * an optional IClearTextChanged listener.
 */
package com.example.a.petbnb.utils.clearedit;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.example.a.petbnb.R;

/**
 * 带清除按钮的输入框：获得焦点且有内容时右侧显示清除按钮，点它清空内容
 */
public class ClearEditText extends EditText {
    private Drawable clearDrawable;
    private IClearTextChanged iClearTextChanged;

    /**
     * 内容变化的回调
     */
    public interface IClearTextChanged {
        void onTextChanged(CharSequence s, int start, int count, int after);
    }

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Index 2 of getCompoundDrawables is the right-hand drawable, so an icon set in XML takes
        // precedence over the default.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(R.drawable.search_clear_normal);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so bounds are set to its
        // intrinsic size before it is ever shown.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
    }

    public void setiClearTextChanged(IClearTextChanged iClearTextChanged) {
        this.iClearTextChanged = iClearTextChanged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit area is the horizontal band between the end of the text area and the right
        // padding, which is where the right drawable sits. Touches elsewhere, or while the icon is
        // hidden, only get the normal handling below.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight() && event.getX() < getWidth() - getPaddingRight()) {
            setText("");
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setClearIconVisible(focused && length() > 0);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // 父类构造时也会调到这里，那时清除按钮还没有准备好
        if (clearDrawable != null) {
            setClearIconVisible(hasFocus() && text.length() > 0);
        }
        if (iClearTextChanged != null) {
            iClearTextChanged.onTextChanged(text, start, lengthBefore, lengthAfter);
        }
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }
}
