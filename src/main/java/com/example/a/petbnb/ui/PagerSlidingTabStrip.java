/*
 * Keeps a horizontal row of CustomTabLayout tabs in step with a ViewPager. setViewPager registers
 * one shared page listener and builds the tabs from the adapter. During a swipe, the listener
 * stores the page and fraction, scrolls the strip and invalidates it. onDraw then uses those
 * values to blend the indicator between two tabs. onPageSelected updates selectedPosition, which
 * decides which tab gets the selected text color. The style setters either restyle the tabs or
 * just redraw.
 */
package com.example.a.petbnb.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.example.a.petbnb.ui.springindicator.CustomTabLayout;

/**
 * 跟随 ViewPager 的标签栏：每页一个标签（标题取适配器的 getPageTitle），点标签翻到那一页；
 * 翻页时指示条（颜色或图片）随手指在标签间移动，当前页标签用选中颜色；底部有一条分隔线，
 * 标签之间有竖分隔线。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    /**
     * Set by onPageScrolled; onDraw uses it as the tab where the indicator starts.
     */
    private int currentPosition;
    /**
     * Swipe fraction from 0 toward 1 between currentPosition and the next tab; it drives the
     * indicator blend.
     */
    private float currentPositionOffset;
    /**
     * Tracks only onPageSelected, not the scroll state, so the text highlight jumps while the
     * indicator slides.
     */
    private int selectedPosition;

    private int textColor = 0xff666666;
    /**
     * Starts equal to textColor, so the selected tab looks no different until
     * setTabCurrentTextColor is called.
     */
    private int tabCurrentTextColor = 0xff666666;
    private int textSize;
    private int indicatorColor = 0xff666666;
    private Bitmap indicatorBitmap;
    /**
     * Indicator and underline heights are raw pixels, not dp, both by default and through their
     * setters.
     */
    private int indicatorHeight = 8;
    private int underlineColor = 0x1a000000;
    private int underlineHeight = 2;
    private int dividerColor = 0x1a000000;
    private boolean shouldExpand;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * One listener instance, so setViewPager can remove it before adding it and never registers it
     * twice.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            View tab = tabsContainer.getChildAt(position);
            if (tab != null) {
                // Keeps the moving tab about a third of the way in from the left. Example: tab
                // left 300, width 100, offset 0.5 and strip width 600 gives 300 + 50 - 200 = 150.
                smoothScrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()) - getWidth() / 3, 0);
            }
            // Redraws so onDraw moves the indicator with the finger.
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            updateTabStyles();
            if (delegatePageListener != null) delegatePageListener.onPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (delegatePageListener != null) delegatePageListener.onPageScrollStateChanged(state);
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill-viewport stretches the container to the strip's width, which weighted tabs need
        // when shouldExpand is on.
        setFillViewport(true);
        // A ScrollView, as a ViewGroup, skips onDraw by default; without this line no underline,
        // indicator or dividers would appear.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Default text size is 14 sp in pixels, since updateTabStyles applies it with
        // COMPLEX_UNIT_PX.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // An adapter is required here, because notifyDataSetChanged reads its count and titles.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        // Both positions start at the pager's current item, so the indicator and highlight are
        // right before any scroll callback arrives.
        selectedPosition = currentPosition = pager.getCurrentItem();
        notifyDataSetChanged();
    }

    /**
     * 按适配器重建标签
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            // Each click listener captures its own copy of the index, so a tab always opens its
            // own page.
            final int position = i;
            CustomTabLayout tab = new CustomTabLayout(getContext());
            CharSequence title = pager.getAdapter().getPageTitle(i);
            tab.getTvTitle().setText(title == null ? "" : title);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // With shouldExpand the tabs share the width equally through weight 1; otherwise each
            // tab wraps its title.
            tabsContainer.addView(tab, shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            // Every child must be a CustomTabLayout; any other view added through getTabsContainer
            // would make this cast throw.
            CustomTabLayout tab = (CustomTabLayout) tabsContainer.getChildAt(i);
            tab.getTvTitle().setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.getTvTitle().setTextColor(i == selectedPosition ? tabCurrentTextColor : textColor);
        }
    }

    public LinearLayout getTabsContainer() {
        return tabsContainer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        // Skipped in the layout editor and while there are no tabs, since the indicator needs a
        // real tab to measure.
        if (isInEditMode() || count == 0) return;
        int height = getHeight();
        // 底部分隔线
        paint.setColor(underlineColor);
        // The underline spans the container's width, which can be wider than the strip, so it
        // scrolls with the tabs.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
        // 指示条：在当前标签与下一个标签之间按翻页比例插值
        View current = tabsContainer.getChildAt(currentPosition);
        if (current == null) return;
        float left = current.getLeft();
        float right = current.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        if (currentPositionOffset > 0f && next != null) {
            // Linear blend of the edges. Example: current 0–100, next 100–250, offset 0.25 gives
            // left 25 and right 137.5, truncated to 137 when the Rect is built.
            left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
        }
        Rect rect = new Rect((int) left, height - indicatorHeight, (int) right, height);
        if (indicatorBitmap != null) {
            // A null source rect stretches the whole bitmap to fill the indicator area.
            canvas.drawBitmap(indicatorBitmap, null, rect, paint);
        } else {
            paint.setColor(indicatorColor);
            canvas.drawRect(rect, paint);
        }
        // 标签间的竖分隔线
        paint.setColor(dividerColor);
        // A strip of n tabs gets n-1 dividers, each 1 px wide and covering the middle half of the
        // height.
        for (int i = 0; i < count - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawRect(tab.getRight(), height / 4, tab.getRight() + 1, height * 3 / 4, paint);
        }
    }

    /**
     * The delegate receives each pager callback after the strip has done its own handling.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        updateTabStyles();
    }

    public void setTabCurrentTextColor(int tabCurrentTextColor) {
        this.tabCurrentTextColor = tabCurrentTextColor;
        updateTabStyles();
    }

    /** 文字大小，单位像素 */
    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
        updateTabStyles();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setIndicatorBitmap(Bitmap indicatorBitmap) {
        this.indicatorBitmap = indicatorBitmap;
        invalidate();
    }

    public void setIndicatorHeight(int indicatorHeightPx) {
        this.indicatorHeight = indicatorHeightPx;
        invalidate();
    }

    public void setUnderlineColor(int underlineColor) {
        this.underlineColor = underlineColor;
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeightPx) {
        this.underlineHeight = underlineHeightPx;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        // Without an attached pager, only the flag is stored; it takes effect when setViewPager
        // builds the tabs.
        if (pager != null) notifyDataSetChanged();
    }
}
