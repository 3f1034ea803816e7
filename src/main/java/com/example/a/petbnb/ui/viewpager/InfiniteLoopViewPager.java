/*
 * A ViewPager that advances its pages on a timer and pauses while the user touches it.
 * autoScrollViewpager posts message 1 after 500 ms. Message 1 schedules message 0 after sleepTime,
 * and message 0 moves one page forward and schedules itself again while isRun is true and isDown
 * is false. dispatchTouchEvent stops the loop on touch and restarts it on release. setCurrentItem
 * maps a logical index onto a large offset so the pager can scroll in either direction. An
 * optional FocuseCircleView shows the position modulo size once setCiv and setPageListener have
 * both been called.
 */
package com.example.a.petbnb.ui.viewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.example.a.petbnb.ui.FocuseCircleView;
import com.example.a.petbnb.ui.springindicator.viewpager.FixedSpeedScroller;

import java.lang.reflect.Field;

public class InfiniteLoopViewPager extends ViewPager {

	private FocuseCircleView civ;
	private int size;
	private FocusTochListener act; //触摸监听
	private boolean setDefaultIndex; //是否设置默认的下标
	private boolean isRun; //自动滑动是否在运行
	private boolean isDown; //手指是否按下
	/**
	 * Only checked when a loop starts, in autoScrollViewpager and onAttachedToWindow; a message 0
	 * chain already running does not read it.
	 */
	private boolean isAuto = true; //设置viewpager能否自动滑动

	/**
	 * Message 1 only starts the chain, so after a touch is released the first page change comes
	 * 500 + sleepTime ms later, 5.5 s by default.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					// Smooth-scrolls to the next virtual position, so the adapter's count must run
					// past the current item for the move to take effect.
					setCurrentItem((getCurrentItem() + 1), true);
					if (isRun && !isDown) { //继续自动滑动
						sendEmptyMessageDelayed(0, sleepTime);
					}
					break;
				case 1: //向handler发送信息
					if(isRun && !isDown) {
						sendEmptyMessageDelayed(0, sleepTime);
					}
					break;
				default:
					break;
			}
		};
	};

	public InfiniteLoopViewPager(Context context) {
		super(context);
		init();
	}

	public InfiniteLoopViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * set up圆形视图主逻辑
	 * @param civ 圆形视图对象
	 * @param size 轮播的广告个数
	 */
	public void setCiv(FocuseCircleView civ,int size){
		this.civ=civ;
		this.size=size;
		civ.removeAllViews();
		civ.setCount(size);
		// Maps the virtual position to an indicator index, for example position 500003 with size 5
		// gives 3; a size of 0 throws ArithmeticException.
		civ.setCurrentFocuse(getCurrentItem()%size);
	}

	public boolean isSetDefaultIndex() {
		return setDefaultIndex;
	}

	public void setIsSetDefaultIndex(boolean isSetDefaultIndex) {
		this.setDefaultIndex = isSetDefaultIndex;
	}

	/**
	 * 设置能否自动轮播
	 * */
	public void setIsAuto(boolean b) {
		this.isAuto = b;
	}

	private void init() {
		// 通过反射替换ViewPager的滚动器
		try {
			// Puts a FixedSpeedScroller into ViewPager's private mScroller field by reflection;
			// any failure is only printed and the default scroller stays.
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);

			FixedSpeedScroller scroller = new FixedSpeedScroller(getContext(),new LinearInterpolator());
			field.set(this, scroller);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置页面切换监听
	 */
	public void setPageListener(){
		this.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if(civ!=null){
					// Needs setCiv to have been called first so that size is non-zero.
					civ.setCurrentFocuse(position%size);
				}
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * 设置适配器
	 */
	@Override
	public void setAdapter(PagerAdapter adapter) {
		super.setAdapter(adapter);
	}

	/**
	 * 设置广告条滑动适配器集合
	 * */
	public void setInfinateAdapter(FocusTochListener act, Handler handler, PagerAdapter adapter) {
		this.act = act;
		// From here on, stopAutoScroll, autoScrollViewpager and the attach/detach hooks send and
		// clear messages on the supplied handler, so the built-in advance loop above no longer
		// runs.
		this.handler = handler;
		this.setAdapter(adapter);
	}

	/**
	 * 设置广告条滑动适配器集合
	 * */
	public void setInfinateAdapter(PagerAdapter adapter) {

		this.setAdapter(adapter);
	}

	/**
	 * 设置当前的Item项
	 * @param item
	 */
	@Override
	public void setCurrentItem(int item) {
		// Throws if no adapter has been set yet.
		int count = getAdapter().getCount();
		// With a real count of 4 the offset is 400000, so item 2 becomes 400002 when the adapter
		// count is above 2; with a count of 0 the item is used unchanged.
		item = count > 0 ? getOffsetAmount() + (item % getAdapter().getCount()) : item;
		super.setCurrentItem(item);
	}

	/**
	 * 设置默认下标
	 */
	public void setDefaultIndex(int index){
		// Skips the offset mapping above, so index is taken as a raw virtual position.
		super.setCurrentItem(index);
	}

	public int getOffsetAmount() {
		if (getAdapter() instanceof InfiniteLoopViewPagerAdapter) {
			InfiniteLoopViewPagerAdapter infAdapter = (InfiniteLoopViewPagerAdapter) getAdapter();
			// A multiple of the real count, so offset % realCount is 0 and page 0 lines up with
			// item 0; the int product holds only for real counts up to 21474.
			return infAdapter.getRealCount() * 100000;
		} else {
			return 0;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			System.out.println("InfiniteLoopViewPager onInterceptTouchEvent =====>>> ACTION_DOWN");
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			System.out.println("InfiniteLoopViewPager onInterceptTouchEvent =====>>> ACTION_UP");
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Uses the unmasked action, so secondary-pointer down and up events match none of the
		// branches below.
		int action = ev.getAction();
		// 当按下时， 让handler的任务暂停执行
		if (action == MotionEvent.ACTION_DOWN) {
			// Pauses before ViewPager handles the drag, and again on every move, so a pending page
			// change cannot fight the finger.
			stopAutoScroll();
			System.out.println("InfiniteLoopViewPager  dispatchTouchEvent =====>>> ACTION_DOWN");

		} else if (action == MotionEvent.ACTION_MOVE) {
			stopAutoScroll();

		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// Restarts on CANCEL too, so a gesture taken over by a parent view does not leave the
			// pager paused.
			autoScrollViewpager();
			System.out.println("InfiniteLoopViewPager  dispatchTouchEvent =====>>> ACTION_UP");
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 停止所有自动移动
	 */
	public void stopAutoScroll() {
		isDown = true;
		isRun = false;

		if(act != null){
			act.setisRun(false);
			act.setIsDwon(true);
		}

		// Clears every pending message and runnable on this handler, including any posted by other
		// code when the handler is shared.
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * 开始自动滚动
	 */
	public void autoScrollViewpager()
    {
		isRun = true;
		isDown = false;
		if(act != null){
			act.setisRun(true);
			act.setIsDwon(false);
		}
		// Dropping pending messages first keeps repeated calls from stacking parallel advance
		// loops.
		handler.removeCallbacksAndMessages(null);
		if(isAuto){
			handler.sendEmptyMessageDelayed(1, 500);
		}
    }

	class EmptyPageTransformer implements PageTransformer {
		@Override
		public void transformPage(View page, float position) {}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			System.out.println("InfiniteLoopViewPager onTouchEvent =====>>> ACTION_DOWN");
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			System.out.println("InfiniteLoopViewPager onTouchEvent =====>>> ACTION_UP");
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Only the messages are removed; isRun and isDown keep their values so onAttachedToWindow
		// can decide whether to resume.
		handler.removeMessages(0);
		handler.removeMessages(1);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Resumes only if the loop was running and untouched when the view was detached.
		if (isRun && !isDown && isAuto) {
			handler.removeMessages(0);
			handler.removeMessages(1);
			handler.sendEmptyMessageDelayed(1, 500);
		}
	}

	@Override
	public void setOffscreenPageLimit(int limit) {
		super.setOffscreenPageLimit(limit);
	}

	/** handler 自动滑动 代码 **/
	long sleepTime = 5000;

	/**
	 * 触摸监听
	 */
	public interface FocusTochListener {
		/**
		 * Receives the same run and touch-down flags this pager sets in stopAutoScroll and
		 * autoScrollViewpager.
		 */
		void setisRun(boolean isRun);
		void setIsDwon(boolean isDwon);
	}
}
