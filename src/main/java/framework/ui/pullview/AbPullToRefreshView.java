/*
 * Vertical container that shows a header or footer bar by changing only the header's top margin.
 * At rest the margin is minus one bar height, which hides the header. Pulling down raises the
 * margin toward 0, and pulling up pushes it lower so the column slides up and the footer comes
 * into view. onInterceptTouchEvent claims a drag only at the content's top or bottom edge, and
 * onTouchEvent moves the margin and sets the bar texts. On release the bar enters the working
 * state and the listener is called; the caller then calls a finish method to collapse it.
 */
package framework.ui.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.a.petbnb.R;

/**
 * 下拉刷新、上拉加载的容器：包住一个可滚动的子控件（列表、WebView 等），子控件在顶部时下拉出头部，
 * 松手超过头部高度即刷新并回调 OnHeaderRefreshListener；在底部时上拉出尾部，松手即加载并回调
 * OnFooterLoadListener。刷新、加载结束后由调用方通知收起。
 */
public class AbPullToRefreshView extends LinearLayout {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(AbPullToRefreshView view);
    }

    public interface OnFooterLoadListener {
        void onFooterLoad(AbPullToRefreshView view);
    }

    /**
     * IDLE at rest, PULL short of the threshold, RELEASE when letting go would trigger, WORKING
     * until a finish call.
     */
    private static final int IDLE = 0, PULL = 1, RELEASE = 2, WORKING = 3;

    private final TextView headerView;
    private final TextView footerView;
    private final int barHeight;
    private int headerState = IDLE;
    private int footerState = IDLE;
    private boolean loadMoreEnable = true;
    private float lastY;
    private OnHeaderRefreshListener headerListener;
    private OnFooterLoadListener footerListener;

    public AbPullToRefreshView(Context context) {
        this(context, null);
    }

    public AbPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Each bar is 50dp, for example 100px at density 2; minus this value is the header's
        // resting margin, which keeps it just above view.
        barHeight = (int) (50 * getResources().getDisplayMetrics().density);
        headerView = bar(context);
        footerView = bar(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, barHeight);
        lp.topMargin = -barHeight;
        addView(headerView, 0, lp);
    }

    private TextView bar(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after inflation so it follows the XML children, which leaves the content at index
        // 1.
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        headerListener = listener;
    }

    public void setOnFooterLoadListener(OnFooterLoadListener listener) {
        footerListener = listener;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
    }

    /** 内容控件：头部之后的第一个子控件 */
    private View content() {
        return getChildAt(1);
    }

    private int headerMargin() {
        return ((LayoutParams) headerView.getLayoutParams()).topMargin;
    }

    private void setHeaderMargin(int margin) {
        LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
        lp.topMargin = margin;
        headerView.setLayoutParams(lp);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = e.getRawY();
        } else if (e.getAction() == MotionEvent.ACTION_MOVE && headerState != WORKING && footerState != WORKING) {
            // lastY is set only on ACTION_DOWN here, so dy is the total travel since touch-down.
            float dy = e.getRawY() - lastY;
            View content = content();
            if (content == null || Math.abs(dy) < 8) return false;
            // Downward drags are claimed only when the content already shows its top.
            if (dy > 0 && !content.canScrollVertically(-1) && headerListener != null) return true;
            if (dy < 0 && !content.canScrollVertically(1) && loadMoreEnable && footerListener != null) return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float dy = e.getRawY() - lastY;
                lastY = e.getRawY();
                // Travel is halved for resistance: 100px of finger movement shifts the margin
                // 50px.
                int margin = headerMargin() + (int) (dy / 2);
                // The header path runs when no footer drag is active and either the header is
                // already moving or the finger goes down.
                if (footerState == IDLE && (headerState != IDLE || dy > 0)) {
                    // The margin never goes below rest; RELEASE is set at margin 0, for example
                    // -100 plus a 200px drag halved to 100.
                    setHeaderMargin(Math.max(-barHeight, margin));
                    setHeaderState(margin >= 0 ? RELEASE : PULL);
                } else if (loadMoreEnable) {
                    // The footer path only lowers the margin; at minus twice the bar height the
                    // footer is fully shown, so RELEASE is set.
                    setHeaderMargin(Math.min(-barHeight, margin));
                    setFooterState(margin <= -2 * barHeight ? RELEASE : PULL);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (headerState == RELEASE) {
                    headerRefreshing();
                } else if (footerState == RELEASE) {
                    footerLoading();
                } else {
                    // A drag that stopped short of RELEASE collapses both bars to IDLE.
                    onHeaderRefreshFinish();
                    onFooterLoadFinish();
                }
                return true;
        }
        return true;
    }

    private void setHeaderState(int state) {
        headerState = state;
        headerView.setText(state == WORKING ? R.string.refreshing
                : state == RELEASE ? R.string.release_to_refresh : R.string.pull_to_refresh);
    }

    private void setFooterState(int state) {
        footerState = state;
        footerView.setText(state == WORKING ? R.string.loading
                : state == RELEASE ? R.string.xlistview_footer_hint_ready : R.string.xlistview_footer_hint_normal);
    }

    /**
     * 显示头部并开始刷新
     */
    public void headerRefreshing() {
        // Public, so a refresh can also start without a drag.
        setHeaderMargin(0);
        setHeaderState(WORKING);
        if (headerListener != null) headerListener.onHeaderRefresh(this);
    }

    private void footerLoading() {
        // Keeps the column lifted with the footer fully in view while loading.
        setHeaderMargin(-2 * barHeight);
        setFooterState(WORKING);
        if (footerListener != null) footerListener.onFooterLoad(this);
    }

    public void onHeaderRefreshFinish() {
        // Leaves the margin alone while a footer load still holds the column lifted.
        if (footerState != WORKING) setHeaderMargin(-barHeight);
        headerState = IDLE;
    }

    public void onFooterLoadFinish() {
        if (headerState != WORKING) setHeaderMargin(-barHeight);
        footerState = IDLE;
    }

    /**
     * 刷新、加载都结束
     */
    public void completerLoad() {
        headerState = IDLE;
        footerState = IDLE;
        setHeaderMargin(-barHeight);
    }
}
