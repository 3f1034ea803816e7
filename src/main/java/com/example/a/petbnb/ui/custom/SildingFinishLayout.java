/*
 * A layout that lets the user drag its parent's content to the right and, when released past a
 * quarter of the layout's width, animates it off the right edge and then tells a listener.
 * dispatchTouchEvent tracks the raw touch positions and scrolls the parent directly.
 * onInterceptTouchEvent takes move events away from child views while a slide is under way. A
 * Scroller drives the snap-back and slide-out animations, which computeScroll advances frame by
 * frame. The view set through setTouchView decides whether a slide may start. The parent and the
 * width are captured in onLayout and read by the touch and scroll code afterwards.
 */
package com.example.a.petbnb.ui.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

import base.constantans.PublicConstants;

import com.example.a.petbnb.ui.slidingmenu.slidingcontent.SlidingContentManager;

import framework.util.LoggerUtils;

public class SildingFinishLayout extends RelativeLayout implements View.OnTouchListener {

    private ViewGroup mParentView;
    private Scroller mScroller;
    private int viewWidth;
    private int downX;
    private int tempX;
    private boolean isFinish;
    private int downY;
    private int mTouchSlop;
    private boolean isSilding;
    private Object touchView;

    private Activity activity;
    private WindowManager.LayoutParams lp;
    private Window window;
    private int[] ps;
    private int childCount;
    private WebView webView;
    boolean isCanScroll;
    Handler handler = new Handler();
    private OnSildingFinishListener onSildingFinishListener;

    ViewTreeObserver.OnScrollChangedListener changedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            SildingFinishLayout.this.getLocationOnScreen(ps);
            LoggerUtils.info("SildingFinishLayout",
                    "---:" + (float)ps[0] / (float)(PublicConstants.SCREEN_WIDTH - 1) * 1.0f);
            lp.dimAmount = PublicConstants.SCREEN_WIDTH - 1 - (float)ps[0] / (float)(PublicConstants.SCREEN_WIDTH - 1) * 1.0f;
        }
    };

    public SildingFinishLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public SildingFinishLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }

    public SildingFinishLayout(Context context) {
        super(context);
        init(context);

    }


    private void init(Context context) {
        // This is the device's touch slop, which dispatchTouchEvent uses as its movement
        // threshold.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A clickable view consumes ACTION_DOWN itself, so it keeps receiving the rest of the
        // gesture even when no child takes the touch.
        setClickable(true);
        if (context instanceof Activity) {
            activity = (Activity) context;
            ps = new int[2];
            window = activity.getWindow();
            if (window != null) {
                // This applies only when the context is an Activity. FLAG_DIM_BEHIND with a
                // dimAmount of 0.2 darkens whatever lies behind this window by 20 percent.
                lp = window.getAttributes();

                window.setFlags(
                        WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                        WindowManager.LayoutParams.FLAG_DIM_BEHIND);

                lp.dimAmount = 0.2f;
                window.setAttributes(lp);

            }
        }
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // The cast needs the parent to be a ViewGroup. Scrolling the parent's content moves
            // this whole layout.
            mParentView = (ViewGroup) getParent();

            viewWidth = this.getWidth();


        }
    }

    public void setOnSildingFinishListener(
            OnSildingFinishListener onSildingFinishListener) {
        this.onSildingFinishListener = onSildingFinishListener;
    }

    public interface OnSildingFinishListener {
        public void onSildingFinish();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Returns the canvas clip bounds shrunk inward by this view's padding on all four sides.
     */
    Rect getRect(Canvas canvas) {
        Rect rect = canvas.getClipBounds();
        rect.bottom -= getPaddingBottom();
        rect.right -= getPaddingRight();
        rect.left += getPaddingLeft();
        rect.top += getPaddingTop();
        return rect;
    }

    float paintWidth = 5;

    public void setTouchView(Object slidingTouchView) {
        this.touchView = slidingTouchView;
    }

    public Object getTouchView() {
        return touchView;
    }

    /**
     * 向右滑动
     */
    private void scrollRight() {
        // While the content is dragged right, the parent's scrollX is negative. With a width of
        // 1080 and scrollX of -300, delta is 780. The scroll then moves by -779 to end at -1079,
        // and it lasts 780 ms.
        final int delta = (viewWidth + mParentView.getScrollX());
        // 调用startScroll方法来设置一些滚动的参数，我们在computeScroll()方法中调用scrollTo来滚动item
        mScroller.startScroll(mParentView.getScrollX(), 0, -delta + 1, 0,
                Math.abs(delta));
        postInvalidate();
    }

    /**
     * 滑动到原始状态
     */
    private void scrollOrigin() {
        // The animation returns scrollX to 0 and lasts one millisecond per pixel, so -200 takes
        // 200 ms.
        int delta = mParentView.getScrollX();
        mScroller.startScroll(mParentView.getScrollX(), 0, -delta, 0,
                Math.abs(delta));
        postInvalidate();
    }

    /**
     * 判断touchView是否为AbsListView
     */
    private boolean isTouchOnAbsListView() {
        boolean b = false;
        if (touchView != null && touchView instanceof AbsListView) {
            b = true;
        }
        return b;
    }

    private boolean isTouchOnAbsListView(View touchView) {
        boolean b = false;
        if (touchView != null && touchView instanceof AbsListView) {
            b = true;
        }
        return b;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // dispatchTouchEvent has already updated the isCanScroll field for this event before
        // super.dispatchTouchEvent calls here. A move is therefore taken from the children only
        // while a rightward slide is scrolling the parent. The field is separate from the
        // isCanScroll() method.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (isCanScroll) {
                    return super.onInterceptTouchEvent(ev);
                } else {
                    return true;
                }


        }

        return super.onInterceptTouchEvent(ev);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录手指按下的位置
                downX = tempX = (int) event.getRawX();
                downY = (int) event.getRawY();

                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) event.getRawX();
                // deltaX is the previous position minus the current one. A 10 px move to the right
                // gives -10, and scrollBy(-10) shifts the content right by 10 px.
                int deltaX = tempX - moveX;
                tempX = moveX;
                // 水平移动超过阈值且竖直移动未超过阈值时开始滑动
                if (Math.abs(moveX - downX) > mTouchSlop
                        && Math.abs((int) event.getRawY() - downY) < mTouchSlop
                        && isCanScroll()) {
                    isSilding = true;
                }

                // The parent follows the finger only while it is at or right of the down point and
                // a slide has started.
                if (moveX - downX >= 0 && isSilding) {
                    mParentView.scrollBy(deltaX, 0);
                    isCanScroll = false;
                } else {
                    isCanScroll = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                isSilding = false;
                // A cancelled gesture always snaps back and never finishes.
                scrollOrigin();
                isFinish = false;
                break;
            case MotionEvent.ACTION_UP:
                isSilding = false;
                // With a width of 1080, releasing at a scrollX of -270 or less slides out, and
                // anything less far snaps back.
                if (mParentView.getScrollX() <= -viewWidth * 1 / 4) {
                    isFinish = true;
                    scrollRight();
                } else {
                    scrollOrigin();
                    isFinish = false;
                }
                break;
            default:
                break;
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * 判断是否可以滑动
     */
    private boolean isCanScroll() {

        // A slide may start when there is no touch view or the view is of an unlisted type. A
        // ViewPager allows it only on page 0, a SlidingContentManager only while its menu is
        // showing, and a WebView only when scrolled to its left edge.
        if (touchView == null) {
            return true;
        }

        if (touchView instanceof ViewPager) {
            int currentItem = ((ViewPager) touchView).getCurrentItem();
            return currentItem == 0;
        }
        if (touchView instanceof SlidingContentManager) {
            boolean menuShowing = ((SlidingContentManager) touchView).isMenuShowing();
            return menuShowing;
        }
        if (touchView instanceof WebView) {
            if (webView == null) {
                webView = (WebView) touchView;
            }
            return webView.getScrollX() <= 0;
        }
        return true;
    }

    private boolean isTouchOnScrollView() {
        boolean b = false;
        if (touchView != null && touchView instanceof ScrollView) {
            b = true;
        }
        return b;
    }

    private boolean isTouchOnScrollView(View touchView) {
        boolean b = false;
        if (touchView != null && touchView instanceof ScrollView) {
            b = true;
        }
        return b;
    }

    @Override
    public void computeScroll() {
        // 调用startScroll的时候scroller.computeScrollOffset()返回true，
        if (mScroller.computeScrollOffset()) {
            //滚动Scroller中所保存的偏移量
            mParentView.scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();

            if (mScroller.isFinished()&&onSildingFinishListener != null && isFinish) {
                onSildingFinishListener.onSildingFinish();
            }
        }
    }
}
