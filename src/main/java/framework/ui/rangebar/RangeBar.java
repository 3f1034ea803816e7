/*
 * Range picker drawn entirely in onDraw and driven by touch. tickX spreads tickCount points evenly
 * between the padded ends, inset by the thumb radius so thumbs are not cut off. nearestIndex is
 * its inverse and snaps a touch x to a tick. Touch handling keeps leftIndex <= rightIndex, and it
 * redraws and notifies the listener only when an index actually changes.
 */
package framework.ui.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 区间选择条：横条上有 tickCount 个刻度，左右两个滑块只停在刻度上，两滑块之间用连接线标出；
 * 滑块所在刻度变化时回调 OnRangeBarChangeListener。
 */
public class RangeBar extends View {

    public interface OnRangeBarChangeListener {
        void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex);
    }

    private int tickCount = 3;
    private float tickHeight = 24;
    private float barWeight = 2;
    private int barColor = Color.LTGRAY;
    private float connectingLineWeight = 4;
    private int connectingLineColor = 0xff33b5e5;
    private float thumbRadius;
    private int leftIndex;
    /**
     * Uses the tickCount initialized above, so the right thumb starts at the last tick.
     */
    private int rightIndex = tickCount - 1;
    /** 正在拖动的滑块：0 无，1 左，2 右 */
    private int dragging;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRangeBarChangeListener listener;

    public RangeBar(Context context) {
        this(context, null);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 12dp thumb radius, which is also the horizontal inset at both ends.
        thumbRadius = 12 * getResources().getDisplayMetrics().density;
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 刻度数至少为 2，设置后两滑块回到两端
     */
    public void setTickCount(int tickCount) {
        // Requiring two or more ticks keeps the divisor tickCount - 1 in tickX and nearestIndex
        // non-zero.
        if (tickCount < 2) return;
        this.tickCount = tickCount;
        leftIndex = 0;
        rightIndex = tickCount - 1;
        invalidate();
    }

    public void setTickHeight(float tickHeight) {
        this.tickHeight = tickHeight;
        invalidate();
    }

    public void setBarWeight(float barWeight) {
        this.barWeight = barWeight;
        invalidate();
    }

    public void setBarColor(int barColor) {
        this.barColor = barColor;
        invalidate();
    }

    public void setConnectingLineWeight(float connectingLineWeight) {
        this.connectingLineWeight = connectingLineWeight;
        invalidate();
    }

    public void setConnectingLineColor(int connectingLineColor) {
        this.connectingLineColor = connectingLineColor;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The wanted height is one thumb diameter plus vertical padding; the width always takes
        // the given size.
        int wanted = (int) (thumbRadius * 2 + getPaddingTop() + getPaddingBottom());
        int height = MeasureSpec.getSize(heightMeasureSpec);
        switch (MeasureSpecMode.getMode(heightMeasureSpec)) {
            case AT_MOST:
                height = Math.min(wanted, height);
                break;
            case UNSPECIFIED:
                height = wanted;
                break;
            default:
                break;
        }
        setMeasuredDimension(width, height);
    }

    private float left() {
        return getPaddingLeft() + thumbRadius;
    }

    private float tickX(int index) {
        // Usable length between the first and last tick. For example, width 300, no padding and
        // radius 12 give left 12 and length 276, so 3 ticks sit at x 12, 150 and 288.
        float length = getWidth() - getPaddingRight() - thumbRadius - left();
        return left() + length * index / (tickCount - 1);
    }

    private int nearestIndex(float x) {
        float length = getWidth() - getPaddingRight() - thumbRadius - left();
        // Rounds to the closest tick and clamps the result. With the numbers above, x 100 gives
        // 88*2/276 ≈ 0.64, so index 1; a zero or negative length before layout maps to 0.
        int index = length <= 0 ? 0 : Math.round((x - left()) * (tickCount - 1) / length);
        return Math.max(0, Math.min(tickCount - 1, index));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        // The bar and ticks share this paint; stroke width affects only lines, while circles use
        // the default fill style.
        paint.setStrokeWidth(barWeight);
        paint.setColor(barColor);
        canvas.drawLine(tickX(0), y, tickX(tickCount - 1), y, paint);
        for (int i = 0; i < tickCount; i++) {
            canvas.drawLine(tickX(i), y - tickHeight / 2, tickX(i), y + tickHeight / 2, paint);
        }
        paint.setStrokeWidth(connectingLineWeight);
        paint.setColor(connectingLineColor);
        canvas.drawLine(tickX(leftIndex), y, tickX(rightIndex), y, paint);
        for (int index : new int[]{leftIndex, rightIndex}) {
            // Each thumb is a white disc with a dot one third its radius in the connecting-line
            // color.
            paint.setColor(Color.WHITE);
            canvas.drawCircle(tickX(index), y, thumbRadius, paint);
            paint.setColor(connectingLineColor);
            canvas.drawCircle(tickX(index), y, thumbRadius / 3, paint);
        }
    }

    /**
     * 按下时取离手指较近的滑块；拖动时滑块停在最近的刻度上，不越过另一滑块
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb wins; ties, including both thumbs on one tick, pick the left.
                dragging = Math.abs(x - tickX(leftIndex)) <= Math.abs(x - tickX(rightIndex)) ? 1 : 2;
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int index = nearestIndex(x);
                // With both thumbs on one tick, the left thumb could not pass the right one, so
                // the drag direction decides which thumb moves.
                if (dragging != 0 && leftIndex == rightIndex) dragging = index > rightIndex ? 2 : index < leftIndex ? 1 : dragging;
                int newLeft = dragging == 1 ? Math.min(index, rightIndex) : leftIndex;
                int newRight = dragging == 2 ? Math.max(index, leftIndex) : rightIndex;
                // Skips the redraw and callback while the finger stays over the same tick.
                if (dragging != 0 && (newLeft != leftIndex || newRight != rightIndex)) {
                    leftIndex = newLeft;
                    rightIndex = newRight;
                    invalidate();
                    if (listener != null) listener.onIndexChangeListener(this, leftIndex, rightIndex);
                }
                // ACTION_UP still snaps to the final tick above before dragging ends.
                if (event.getAction() == MotionEvent.ACTION_UP) dragging = 0;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = 0;
                return true;
        }
        return super.onTouchEvent(event);
    }
}
