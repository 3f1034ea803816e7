/*
 * Adds a pull-down header and a tappable footer to a ListView. onTouchEvent tracks vertical finger
 * travel from lastY: pulling down at the top grows the header container, and pulling up at the
 * bottom adds to footerPull. On release, the gesture decides whether startRefresh or startLoadMore
 * calls the listener. pullRefreshing and pullLoading block repeated triggers from gestures until
 * the caller answers with stopRefresh or stopLoadMore. The footer is attached on the first
 * setAdapter call, so it cannot appear before an adapter is set.
 */
package com.example.a.petbnb.ui.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.a.petbnb.R;

/**
 * 下拉刷新、上拉加载更多的列表：在顶端下拉超过头部高度松手即刷新（回调 onRefresh），在底端上拉
 * 或点底部“查看更多”即加载（回调 onLoadMore）；数据回来后调 stopRefresh / stopLoadMore 收起。
 * 头部算作列表的一个 header，点击位置要减去 getHeaderViewsCount()。
 */
public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Finger travel is divided by this before it changes the header height or footerPull, so the
     * header moves slower than the finger: 90 px of drag adds 50 px.
     */
    private static final float OFFSET_RADIO = 1.8f;

    private final LinearLayout headerView;
    private final TextView headerHint;
    /**
     * Height of the full hint in pixels; the header must be pulled past it to trigger a refresh,
     * and the footer past half of it.
     */
    private final int headerHeight;
    private final LinearLayout footerView;
    private final TextView footerHint;
    /**
     * Guard so that repeated setAdapter calls attach the footer only once.
     */
    private boolean footerAdded;
    private IXListViewListener listener;
    private boolean enablePullRefresh = true;
    private boolean enablePullLoad;
    private boolean pullRefreshing;
    private boolean pullLoading;
    /**
     * -1 means no gesture is in progress; it is set on down and reset on up or cancel.
     */
    private float lastY = -1;
    /**
     * Upward travel at the bottom, already divided by OFFSET_RADIO, summed over one gesture and
     * never below 0.
     */
    private int footerPull;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // At density 2 this is 120 px.
        headerHeight = (int) (60 * density);
        // 列表把高 0 的头部当作自适应高度，所以拉出的高度设在头部里面的容器上
        headerView = new LinearLayout(context);
        // Bottom gravity keeps the fixed-height hint anchored to the container's lower edge while
        // the container is shorter than the hint.
        headerView.setGravity(Gravity.BOTTOM);
        headerHint = new TextView(context);
        headerHint.setGravity(Gravity.CENTER);
        headerHint.setText(R.string.xlistview_header_hint_normal);
        headerView.addView(headerHint, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerHeight));
        headerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        LinearLayout headerBox = new LinearLayout(context);
        headerBox.addView(headerView);
        // Added as a non-selectable header, so it takes list position 0; this is why
        // getFirstVisiblePosition() == 0 means the top has been reached.
        addHeaderView(headerBox, null, false);

        // 底部的提示放在容器里，隐藏提示时底部不占高度
        footerView = new LinearLayout(context);
        footerHint = new TextView(context);
        footerHint.setGravity(Gravity.CENTER);
        int padding = (int) (12 * density);
        footerHint.setPadding(padding, padding, padding, padding);
        footerView.addView(footerHint, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Tapping the footer goes through the same guard as pulling, so it does nothing while
        // loading or when loading is disabled.
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // Loading starts disabled, which hides the hint and leaves the footer container with no
        // height.
        setPullLoadEnable(false);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 底部放在最后，且只加一次
        if (!footerAdded) {
            footerAdded = true;
            // Added ahead of super.setAdapter so the list includes the footer when it wraps the
            // adapter.
            addFooterView(footerView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        // Collapsing the header here stops a half-pulled header from staying visible once pulling
        // is turned off.
        if (!enable) setHeaderHeight(0);
    }

    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        footerHint.setVisibility(enable ? VISIBLE : GONE);
        footerHint.setText(R.string.xlistview_footer_hint_normal);
        // Clearing pullLoading lets a later re-enable start a new load even if stopLoadMore was
        // never called.
        if (!enable) pullLoading = false;
    }

    /**
     * 收起头部，结束刷新
     */
    public void stopRefresh() {
        if (pullRefreshing) {
            pullRefreshing = false;
            headerHint.setText(R.string.xlistview_header_hint_normal);
        }
        // Runs even when no refresh was active, so it also hides a header that was left open.
        setHeaderHeight(0);
    }

    /**
     * 结束加载更多
     */
    public void stopLoadMore() {
        // Resets the text only when a load was active; with pullLoading false, the next
        // startLoadMore can proceed.
        if (pullLoading) {
            pullLoading = false;
            footerHint.setText(R.string.xlistview_footer_hint_normal);
        }
    }

    /**
     * 回到顶端，展开头部并开始刷新
     */
    public void showHeaderAndRefresh() {
        // Jumps to the top first so that the expanded header is on screen.
        setSelection(0);
        setHeaderHeight(headerHeight);
        startRefresh();
    }

    /**
     * 页面销毁时调用：之后不再回调监听
     */
    public void onDestroy() {
        // With the listener dropped, later gestures and footer taps no longer call back, and
        // clearing the flags leaves nothing blocked.
        listener = null;
        pullRefreshing = false;
        pullLoading = false;
    }

    private void startRefresh() {
        pullRefreshing = true;
        headerHint.setText(R.string.xlistview_header_hint_loading);
        if (listener != null) listener.onRefresh();
    }

    private void startLoadMore() {
        if (!enablePullLoad || pullLoading) return;
        pullLoading = true;
        footerHint.setText(R.string.xlistview_header_hint_loading);
        if (listener != null) listener.onLoadMore();
    }

    private int headerVisibleHeight() {
        return headerView.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerView.getLayoutParams();
        // Clamped at 0 because an upward drag while the header is open subtracts from its height.
        lp.height = Math.max(0, height);
        headerView.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                footerPull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // A move can arrive with no recorded down (lastY back at -1), so travel starts
                // from here at zero.
                if (lastY == -1) lastY = ev.getRawY();
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header branch needs refresh enabled, no refresh running and the list at the
                // top, and either an already open header or a downward move; an open header also
                // shrinks on an upward move.
                if (enablePullRefresh && !pullRefreshing && getFirstVisiblePosition() == 0
                        && (headerVisibleHeight() > 0 || dy > 0)) {
                    setHeaderHeight(headerVisibleHeight() + (int) (dy / OFFSET_RADIO));
                    headerHint.setText(headerVisibleHeight() > headerHeight
                            ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
                    // Pinning the selection and consuming the move keep the list from scrolling
                    // while the header height changes.
                    setSelection(0);
                    return true;
                } else if (enablePullLoad && getLastVisiblePosition() == getCount() - 1 && (footerPull > 0 || dy < 0)) {
                    footerPull = Math.max(0, footerPull - (int) (dy / OFFSET_RADIO));
                    if (!pullLoading) {
                        // The ready text needs more than half the header height: at density 2 that
                        // is 60 px of footerPull, about 108 px of finger travel.
                        footerHint.setText(footerPull > headerHeight / 2
                                ? R.string.xlistview_footer_hint_ready : R.string.xlistview_footer_hint_normal);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                // Released past the full height, for example 130 px against 120 px, the header
                // snaps back to exactly its height and the refresh starts. Otherwise it collapses,
                // unless a refresh is running, in which case it stays as it is.
                if (headerVisibleHeight() > headerHeight && !pullRefreshing) {
                    setHeaderHeight(headerHeight);
                    startRefresh();
                } else if (!pullRefreshing) {
                    setHeaderHeight(0);
                }
                // The load triggers at the same threshold as the ready text, and footerPull is
                // then cleared for the next gesture.
                if (footerPull > headerHeight / 2) startLoadMore();
                footerPull = 0;
                break;
        }
        return super.onTouchEvent(ev);
    }
}
