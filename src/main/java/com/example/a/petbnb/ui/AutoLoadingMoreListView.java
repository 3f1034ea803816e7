/*
 * ListView that asks a listener for more rows as the user nears the end of the list. A footer with
 * a progress bar is added at construction, and every scroll event runs handleLoadingMore. Once a
 * load fires, loadingData blocks repeat requests until stopLoading is called. disableLoading hides
 * the footer and stops all triggers until enableLoading is called.
 */
package com.example.a.petbnb.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.a.petbnb.R;

public class AutoLoadingMoreListView extends ListView{
	
	private OnLoadingMoreListener listener;
	
	private View vLoadMore;
	private ProgressBar pbLoadMore;
	private TextView tvLoadMore;
	
	private boolean loadingData;
	private View footer;
	private boolean disableLoadingMore = false;
	
	public AutoLoadingMoreListView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initLoadMoreView();
	}

	public AutoLoadingMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLoadMoreView();
	}

	public AutoLoadingMoreListView(Context context) {
        super(context);
        initLoadMoreView();
    }

    public void setOnLoadingMoreListener(OnLoadingMoreListener listener){
    	this.listener = listener;
    }
    
    private void initLoadMoreView(){
    	// The footer is added in the constructor, so it is in place before any adapter is set;
    	// footer dividers are turned off so no divider shows above it.
    	footer = LayoutInflater.from(getContext()).inflate(R.layout.list_loading_more, this, false);
    	vLoadMore = footer.findViewById(R.id.flLoadmore);
    	pbLoadMore = (ProgressBar)footer.findViewById(R.id.pbLoadMore);
    	tvLoadMore = (TextView)footer.findViewById(R.id.tvLoadMore);
    	setFooterDividersEnabled(false);
    	addFooterView(footer);
    	// ListView keeps one scroll listener, so a listener set later with setOnScrollListener
    	// replaces this one and auto-loading stops.
    	setOnScrollListener(new OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				handleLoadingMore(firstVisibleItem, visibleItemCount, totalItemCount);
			}
		});
    }
    
    public void handleLoadingMore(int firstVisibleItem, int visibleItemCount,
				int totalItemCount) {
    	// Fires when there is at least one real row and fewer than 3 items lie below the visible
    	// window. With 20 total, first visible 12 and 6 visible: 20 - 18 = 2, so it triggers; with
    	// first visible 10 the result is 4 and it does not. totalItemCount includes header and
    	// footer views.
    	if (!disableLoadingMore && getAdapter() != null && getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount() > 0 && totalItemCount - (firstVisibleItem + visibleItemCount) < 3) {
			if (!loadingData && listener != null) {
				// 满足开始加载数据，执行你们的操作
				startLoading();
				listener.onLoadingMore();
			}
		}
    }
    
    /**
     * Shows the footer and sets loadingData before the listener runs, so scroll events during the
     * load cannot start a second one.
     */
    private void startLoading(){
    	enableLoading();
    	loadingData = true;
    }
    
    /**
     * The owner must call this when a load finishes, or no further load is ever triggered.
     */
    public void stopLoading(){
    	loadingData = false;
    }
    
    public void enableLoading(){
    	vLoadMore.setVisibility(View.VISIBLE);
    	disableLoadingMore = false;
    }
    
    /**
     * Also clears loadingData, so a later enableLoading can trigger a load at once.
     */
    public void disableLoading(){
    	vLoadMore.setVisibility(View.GONE);
    	disableLoadingMore = true;
    	loadingData = false;
    }

    public interface OnLoadingMoreListener{
    	void onLoadingMore();
    }
}
