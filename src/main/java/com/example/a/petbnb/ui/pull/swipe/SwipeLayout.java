/*
 * Horizontally swipeable row: a surface child slides left over an action child fixed at the right
 * edge, with offset clamped between 0 and the action child's width. onInterceptTouchEvent claims
 * the gesture once a move is mainly horizontal, and onTouchEvent maps finger travel to offset. On
 * release the row settles through open or close, which notify listeners only on a change of state.
 */
package com.example.a.petbnb.ui.pull.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 可侧滑的行：第一个子控件是藏在右侧的操作区（如删除），第二个是表面内容；表面向左滑过操作区
 * 一半宽度松手即打开，否则关上；打开、关上时回调 SwipeListener。按下由本控件接住，列表收不到，
 * 所以关着的行上没有滑动的一次点按由本控件当作列表这一行的点击交给列表。
 */
public class SwipeLayout extends FrameLayout {

    public interface SwipeListener {
        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    private final List<SwipeListener> swipeListeners = new ArrayList<SwipeListener>();
    /**
     * How far the surface is shifted left, from 0 (closed) to dragDistance() (open).
     */
    private int offset;
    private boolean opened;
    private float downX, downY;
    private boolean dragging;
    private final int touchSlop;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addSwipeListener(SwipeListener listener) {
        swipeListeners.add(listener);
    }

    private View bottomView() {
        return getChildAt(0);
    }

    private View surfaceView() {
        return getChildAt(1);
    }

    /**
     * The measured width of the action child, so it is valid only after measuring; it is 0 when
     * there are no children.
     */
    private int dragDistance() {
        return bottomView() == null ? 0 : bottomView().getMeasuredWidth();
    }

    public void open() {
        setOffset(dragDistance());
        if (!opened) {
            opened = true;
            for (SwipeListener l : swipeListeners) l.onOpen(this);
        }
    }

    public void close() {
        setOffset(0);
        if (opened) {
            opened = false;
            for (SwipeListener l : swipeListeners) l.onClose(this);
        }
    }

    private void setOffset(int offset) {
        this.offset = Math.max(0, Math.min(dragDistance(), offset));
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        if (surfaceView() != null) {
            // The surface moves left by offset while the action child stays pinned at the right,
            // so the action child is exposed as the surface slides.
            surfaceView().layout(-offset, 0, width - offset, bottom - top);
            bottomView().layout(width - dragDistance(), 0, width, bottom - top);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // The move must go beyond the slop and be more horizontal than vertical. The
                // parent is then told not to intercept, so the list stops scrolling for the rest
                // of the gesture.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Accepting the down keeps later events coming here, which is why the list never
                // sees this tap itself.
                return true;
            case MotionEvent.ACTION_MOVE:
                // The offset starts from the open or closed position: with a 200 px action area, a
                // closed row dragged 130 px left gets offset 130, and an open row dragged 80 px
                // right gets 120.
                setOffset((opened ? dragDistance() : 0) + (int) (downX - ev.getX()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Only a release on a closed row that moved no more than the slop counts as a tap.
                if (ev.getAction() == MotionEvent.ACTION_UP && !opened && Math.abs(ev.getX() - downX) <= touchSlop) {
                    performItemClick();
                }
                // Past half the action width, the row opens: with 200 px, an offset of 130 opens
                // and 90 closes.
                if (offset > dragDistance() / 2) open();
                else close();
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void performItemClick() {
        ViewParent parent = getParent();
        // Walks up the view tree to the nearest AdapterView, since the row may be wrapped in other
        // layouts.
        while (parent instanceof View && !(parent instanceof AdapterView)) {
            parent = parent.getParent();
        }
        if (parent instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) parent;
            // The position is the list's own index, headers included; a view that matches no item
            // gives INVALID_POSITION and is skipped.
            int position = list.getPositionForView(this);
            if (position != AdapterView.INVALID_POSITION) {
                list.performItemClick(this, position, list.getItemIdAtPosition(position));
            }
        }
    }
}
