/*
 * Shows a vertical column of rows from a WheelViewAdapter with the current item in the middle row,
 * marked by a translucent band. Any change of current item, adapter, visible count or adapter data
 * rebuilds all child rows from scratch through buildItems. Vertical drags are turned into
 * whole-row steps that go through setCurrentItem, which clamps the index and notifies every
 * changed listener with the old and new index.
 */
package com.example.a.petbnb.ui.wheel.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖排显示 visibleItems 行，当前项在正中并有底色标出；上下拖动每过一行高度换一项，
 * 当前项变化时回调 OnWheelChangedListener（旧下标、新下标）。
 */
public class WheelView extends LinearLayout {

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = 5;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private float lastY;
    private final Paint centerPaint = new Paint();

    /**
     * Registered with the adapter so that a data change rebuilds the rows.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            buildItems();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // LinearLayout skips onDraw by default; this is needed for the centre band.
        setWillNotDraw(false);
        centerPaint.setColor(0x22000000);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        // Moves the observer from the old adapter to the new one, so the old adapter's changes no
        // longer rebuild this wheel.
        if (viewAdapter != null) viewAdapter.unregisterDataSetObserver(dataObserver);
        viewAdapter = adapter;
        if (viewAdapter != null) viewAdapter.registerDataSetObserver(dataObserver);
        buildItems();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        buildItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        // Clamps only when there are items, e.g. index 12 with 10 items becomes 9; with no adapter
        // or no items the index is kept as given.
        if (count > 0) index = Math.max(0, Math.min(count - 1, index));
        // An unchanged index neither rebuilds nor notifies listeners.
        if (index == currentItem) return;
        int old = currentItem;
        currentItem = index;
        buildItems();
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, currentItem);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /**
     * 以当前项为中心摆出可见的各行，两端不够时用空行补齐
     */
    private void buildItems() {
        removeAllViews();
        if (viewAdapter == null) return;
        // Even counts round down to an odd row count, e.g. 4 gives half 2 and five rows.
        int half = visibleItems / 2;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            View item = i >= 0 && i < viewAdapter.getItemsCount()
                    ? viewAdapter.getItem(i, null, this) : viewAdapter.getEmptyItem(null, this);
            // Rows outside the data use the adapter's empty item, or a blank View when that is
            // null, so every slot keeps its height.
            if (item == null) item = new View(getContext());
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight()));
        }
    }

    private int itemHeight() {
        return (int) (40 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to exactly the row count times the 40dp row height, ignoring the
        // parent's limit.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(itemHeight() * (visibleItems / 2 * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The band sits at row index half, which is the middle row.
        int top = itemHeight() * (visibleItems / 2);
        canvas.drawRect(0, top, getWidth(), top + itemHeight(), centerPaint);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Always intercepts, so rows never get touches and every drag comes to onTouchEvent.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops the parent, e.g. a scrolling container, from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // An upward drag gives positive steps; the cast truncates toward zero, e.g. with
                // 80px rows a 170px drag gives 2 steps.
                int steps = (int) ((lastY - event.getY()) / itemHeight());
                if (steps != 0) {
                    // Only the distance used is taken off lastY, so the leftover 10px counts
                    // toward the next step.
                    lastY -= steps * itemHeight();
                    setCurrentItem(currentItem + steps);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
