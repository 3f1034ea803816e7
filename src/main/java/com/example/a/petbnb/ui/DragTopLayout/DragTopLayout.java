/*
 * Positions the drag content by offset on every layout pass. onLayout lays out the children
 * normally, then shifts the content view so its top equals offset. onInterceptTouchEvent decides
 * whether a vertical move becomes a drag. onTouchEvent then moves offset with the finger through
 * moveTo, which clamps the value and requests layout. Both views are looked up by id each time, so
 * the ids must be set for anything to move.
 */
package com.example.a.petbnb.ui.DragTopLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 顶部可收起的布局：上面是顶部视图，下面是拖动内容；向上拖动内容收起顶部视图，内容回到顶端时
 * 向下拖动再展开。touchMode 为 false（内容没在顶端）时不拦截拖动，由内容自己滚动。
 * 松手时按过半与否停在展开或收起；overDrag 允许展开时多拖出一段，松手后回弹。
 */
public class DragTopLayout extends FrameLayout {

    private int topViewId;
    private int dragContentViewId;
    private boolean overDrag = true;
    private boolean touchMode = true;
    /** 内容距顶部的距离，0 为收起，顶部视图高度为展开 */
    private int offset = -1;
    /**
     * Y of the last handled event. Moves are applied as deltas from it.
     */
    private float lastY;
    private boolean dragging;
    /**
     * Minimum movement in pixels before a drag is recognized, taken from the platform's scaled
     * touch slop.
     */
    private final int touchSlop;

    public DragTopLayout(Context context) {
        this(context, null);
    }

    public DragTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public boolean isOverDrag() {
        return overDrag;
    }

    public void setOverDrag(boolean overDrag) {
        this.overDrag = overDrag;
    }

    public void setTopViewId(int topViewId) {
        this.topViewId = topViewId;
        requestLayout();
    }

    public void setDragContentViewId(int dragContentViewId) {
        this.dragContentViewId = dragContentViewId;
        requestLayout();
    }

    public void setTouchMode(boolean touchMode) {
        this.touchMode = touchMode;
    }

    private int topHeight() {
        View top = findViewById(topViewId);
        // A missing top view, or an unset id, counts as height 0, so the layout can neither expand
        // nor accept a drag.
        return top == null ? 0 : top.getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only the first layout sets the start position. Later size changes of the top view do not
        // change an offset that is already set.
        if (offset < 0) offset = topHeight();
        View content = findViewById(dragContentViewId);
        // offsetTopAndBottom moves by a delta, so subtracting the current top places the content
        // exactly at offset. Example: with the top at 0 and an offset of 300, the content shifts
        // by 300.
        if (content != null) content.offsetTopAndBottom(offset - content.getTop());
    }

    private void moveTo(int newOffset) {
        // Example: a top height of 200 allows offsets up to 260 with overDrag, and up to 200
        // without it. Values below 0 are clamped to 0.
        int max = (int) (topHeight() * (overDrag ? 1.3f : 1f));
        offset = Math.max(0, Math.min(max, newOffset));
        // The new position takes effect in the next onLayout.
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
            // Every gesture starts undragged, so the children keep the events unless the move
            // qualifies.
            dragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && touchMode) {
            float dy = ev.getY() - lastY;
            // An upward move (dy < 0) counts only while the top is not fully collapsed, and a
            // downward move only while the content is below full expansion. With touchMode false,
            // no move is taken. Example: with a slop of 16, a dy of -20 at offset 150 starts a
            // drag.
            if (Math.abs(dy) > touchSlop && (dy < 0 ? offset > 0 : offset < topHeight())) {
                dragging = true;
                // lastY resets to where the drag begins, so the slop distance is not applied as a
                // jump.
                lastY = ev.getY();
            }
        }
        // Returning true takes the rest of the gesture from the children, and onTouchEvent then
        // receives the moves.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                // Claims the gesture when no child took the down event, so later moves arrive here
                // even without interception.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger down raises offset and moving it up lowers it, by the pixel
                // delta since the last event.
                moveTo(offset + (int) (ev.getY() - lastY));
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Example: with a top height of 200, an offset of 120 snaps to 200, while an
                // offset of 100 snaps to 0, because only more than half expands. An over-dragged
                // offset above 200 snaps back to 200.
                moveTo(offset > topHeight() / 2 ? topHeight() : 0);
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
