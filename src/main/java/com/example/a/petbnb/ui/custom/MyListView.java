/*
 * Measures a ListView at the full height of its rows and appends a tap-to-load footer. A tap sets
 * the loading flag, switches the footer to the loading text and calls loadMore once. Until
 * stopLoadMore clears the flag, later taps are ignored. setLoadMore only shows or hides the footer
 * text.
 */
package com.example.a.petbnb.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.a.petbnb.R;

/**
 * 嵌在滚动页面里的列表：高度按全部行展开；底部“查看更多”点击后显示加载中并回调 LoadMoreLinster，
 * 加载结束调 stopLoadMore，没有更多时 setLoadMore(false) 隐藏底部。
 */
public class MyListView extends ListView {

    public interface LoadMoreLinster {
        void loadMore();
    }

    private final TextView footer;
    private final LinearLayout footerView;
    private LoadMoreLinster loadMoreLinster;
    /**
     * Blocks repeat requests. If stopLoadMore is never called, the footer stays on the loading
     * text and ignores taps.
     */
    private boolean loading;

    public MyListView(Context context) {
        this(context, null);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        footer.setPadding(padding, padding, padding, padding);
        footer.setText(R.string.xlistview_footer_hint_normal);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing and the loading flag stays false.
                if (!loading && loadMoreLinster != null) {
                    loading = true;
                    footer.setText(R.string.loading);
                    loadMoreLinster.loadMore();
                }
            }
        });
        // 提示放在容器里，隐藏提示时底部不占高度
        footerView = new LinearLayout(context);
        footerView.addView(footer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Passing false for isSelectable means the footer is not a selectable list item, so it
        // does not trigger item clicks.
        addFooterView(footerView, null, false);
    }

    public void setLoadMoreLinster(LoadMoreLinster loadMoreLinster) {
        this.loadMoreLinster = loadMoreLinster;
    }

    public void setLoadMore(boolean loadMore) {
        footer.setVisibility(loadMore ? VISIBLE : GONE);
    }

    public void stopLoadMore() {
        // Resets only the flag and text; visibility is still decided by setLoadMore.
        loading = false;
        footer.setText(R.string.xlistview_footer_hint_normal);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec. With AT_MOST, the
        // list measures every row and takes their total height instead of scrolling itself.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
