/*
 * Draws a copy of the current group's header over the top of an ExpandableListView. dispatchDraw
 * finds the group of the first visible row, asks the listener to fill the shared header view for
 * it, then draws that view at the top. Once the next group's row rises into the header's height,
 * the header is drawn shifted up by the overlap. The header view is never added as a child; it is
 * only measured in onMeasure and drawn by hand.
 */
package com.example.a.petbnb.ui.GroupListView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * 分组头吸顶的可展开列表：滚动时最上面可见的那一组的组头固定画在列表顶端（内容由
 * OnHeaderUpdateListener 更新），下一组的组头到来时把它推上去。
 */
public class PinnedHeaderExpandableListView extends ExpandableListView {

    public interface OnHeaderUpdateListener {
        View getPinnedHeader();

        void updatePinnedHeader(View headerView, int firstVisibleGroupPos);
    }

    private OnHeaderUpdateListener headerUpdateListener;
    private View headerView;

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        headerUpdateListener = listener;
        // The header view is fetched once, at registration. Passing null turns pinning off,
        // because dispatchDraw returns early when headerView is null.
        headerView = listener == null ? null : listener.getPinnedHeader();
        // A new layout pass makes onMeasure measure the new header before it is first drawn.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerView == null || getChildCount() == 0) return;
        // Turns the flat adapter position of the top row into a packed group/child position, so a
        // child row still yields its group.
        long packed = getExpandableListPosition(getFirstVisiblePosition());
        int group = getPackedPositionGroup(packed);
        if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_NULL || group < 0) return;
        // The listener rebinds the header on every draw, so its content follows scrolling without
        // any other notification.
        headerUpdateListener.updatePinnedHeader(headerView, group);
        int height = headerView.getMeasuredHeight();
        headerView.layout(0, 0, headerView.getMeasuredWidth(), height);
        // 下一组的组头顶上来时，把吸顶的组头往上推
        int top = 0;
        // Example: header height 40 and the next group's row top at 25 gives top = -15, so the
        // pinned header is drawn 15 px higher. If that row is off screen, getChildAt returns null
        // and the header stays at 0.
        int nextGroupFlat = getFlatListPosition(getPackedPositionForGroup(group + 1));
        View next = getChildAt(nextGroupFlat - getFirstVisiblePosition());
        if (next != null && next.getTop() < height) {
            top = next.getTop() - height;
        }
        // The translation is confined between save and restore, so later drawing on this canvas is
        // not offset.
        canvas.save();
        canvas.translate(0, top);
        headerView.draw(canvas);
        canvas.restore();
    }
}
