/*
 * Draws a toggle switch as a rounded track with a white round knob, using the checked and enabled
 * state that CompoundButton keeps; a click flips the checked state through CompoundButton, and
 * onDraw reads that state to pick the colour and the knob side.
 */
package com.example.a.petbnb.ui.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关：点击切换开、关并回调 OnCheckedChangeListener；开时滑块在右、底色为绿，关时滑块在左、底色为灰，
 * 不可用时变淡。
 */
public class SwitchButton extends CompoundButton {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable so taps reach performClick, which in CompoundButton toggles the checked state.
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 50x30dp; resolveSize keeps that unless the parent's spec is exact or smaller,
        // e.g. an exact 200px width wins.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        paint.setAlpha(255);
        paint.setColor(isChecked() ? 0xff4cd964 : 0xffcccccc);
        // setColor also resets alpha from the colour, so the disabled fade must come after each
        // setColor.
        if (!isEnabled()) paint.setAlpha(120);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        if (!isEnabled()) paint.setAlpha(120);
        float cx = isChecked() ? w - h / 2 : h / 2;
        // The knob radius is 2px less than half the height, leaving a thin rim of track around it.
        canvas.drawCircle(cx, h / 2, h / 2 - 2, paint);
    }
}
