package com.example.a.petbnb.ui.viewpager;

/**
 * Callback given the clicked pager position.
 */
public interface InfiniteLoopViewPagerClickListener {
	
	/**
	 * 启动viewpager的点击监听
	 * @param posString 点击的positon
	 */
	void doClickViewPager(int posString);
}
