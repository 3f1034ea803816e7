/*
 * Draws a ring over a Button based on an integer progress value. Only values from 1 to 99 draw
 * anything extra. In determinate mode the arc grows clockwise from the top. In indeterminate mode
 * a quarter arc spins once per second, redrawing itself every 30 ms while progress stays in range.
 */
package com.example.a.petbnb.ui.progressBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 带圆环进度的按钮：进度 0 为初始状态，1–99 在按钮上画进度圆环（不定进度模式下圆环一直转），
 * 100 为完成，-1 为出错；文字由使用者设置。
 */
public class CircularProgressButton extends Button {

    private int progress;
    private boolean indeterminateProgressMode;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public CircularProgressButton(Context context) {
        this(context, null);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // A 3 dp stroke; onDraw also uses this width to keep the ring inside the button's bounds.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setIndeterminateProgressMode(boolean indeterminateProgressMode) {
        this.indeterminateProgressMode = indeterminateProgressMode;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Values of 0, 100, -1 or any other value outside 1–99 draw only the plain button.
        if (progress > 0 && progress < 100) {
            // Example: a 200×80 px button with a 6 px stroke gives size 68, and the rect runs from
            // (66, 6) to (134, 74).
            float size = Math.min(getWidth(), getHeight()) - paint.getStrokeWidth() * 2;
            rect.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
            // The ring uses the current text color, so it follows the button's text state colors.
            paint.setColor(getCurrentTextColor());
            if (indeterminateProgressMode) {
                // The start angle moves 0.36 degrees per millisecond; at 250 ms into a second it
                // is 90 degrees.
                float start = (System.currentTimeMillis() % 1000) * 360f / 1000;
                canvas.drawArc(rect, start, 90, false, paint);
                // Scheduling the next frame from onDraw keeps the spin going, and it stops once
                // progress leaves 1–99.
                postInvalidateDelayed(30);
            } else {
                // -90 degrees is the top of the circle, and progress 25 sweeps 90 degrees
                // clockwise.
                canvas.drawArc(rect, -90, progress * 360f / 100, false, paint);
            }
        }
    }
}
