/*
 * Shrinks a chosen view to nothing when a watched container loses height within its window, and
 * grows it back to its first measured size when the container regains height. The constructor
 * hooks a global layout listener on the container, so every layout pass runs initAnimationView.
 * That method records a baseline gap between the root view's height and the container's height,
 * then compares each later gap against it. A larger gap starts scalView and a smaller one starts
 * magnify; both are 300 ms animations that end by clearing isAnimationing and the baseline under
 * lock, so the next layout records a fresh baseline.
 */
package com.example.a.petbnb.utils;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.example.a.petbnb.R;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * 用于图片动画的辅助类
 */
public class AnimationUtil {
    /**
     * True while a shrink or grow animation runs; checked under lock so a layout pass during an
     * animation does not start a second one.
     */
    boolean isAnimationing;
    public View roo_view;
    /**
     * 与主页面container 发生关联的组件
     */
    public View animationView;


    /**
     * 源高度
     */
    private int sourceHight;

    /**
     * 源宽长
     */
    private int sourceWidth;

    /**
     * Baseline gap between the root view height and the container height; zero means no baseline
     * yet, so the next layout records one instead of comparing.
     */
    private int offsetHight;

    public Object lock = new Object();

    /**
     * @param roo_view
     * @param animationView 与主页面container 发生关联的组件
     */
    public AnimationUtil(View roo_view, View animationView) {
        this.roo_view = roo_view;
        this.animationView = animationView;
        this.animationView.setTag(R.id.is_animationing, false);
        // From here on, every layout pass of the container drives initAnimationView; the listener
        // is never removed in this class.
        this.roo_view.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    public void scalView(final View view) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 1);
        valueAnimator.setDuration(300);
        valueAnimator.start();
        final int height = view.getHeight();
        final int width = view.getWidth();
        isAnimationing = true;
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedFraction = animation.getAnimatedFraction();
                // Linear shrink from the starting size: with height 200, fraction 0.5 gives 200 -
                // 200*0.5 = 100, and fraction 1 gives 0.
                view.getLayoutParams().height = (int) (height - (height / 1) * animatedFraction);
                view.getLayoutParams().width = (int) (width - (width / 1) * animatedFraction);
                view.requestLayout();
                // Only the last frame reaches fraction 1; resetting offsetHight there makes the
                // next layout take a new baseline for the changed container size.
                if (animatedFraction == 1) {
                    synchronized (lock) {
                        isAnimationing = false;
                        offsetHight = 0;
                    }
                }
            }
        });
    }

    ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void onGlobalLayout() {
            initAnimationView();
        }
    };

    private void initAnimationView() {
        // The size is captured only while no positive height is recorded, so later shrinking never
        // overwrites the target that magnify restores.
        if (sourceHight <= 0) {
            this.sourceHight = animationView.getHeight();
            this.sourceWidth = animationView.getWidth();
        }
        if (offsetHight == 0) {
            offsetHight = roo_view.getRootView().getHeight() - roo_view.getHeight();
        } else {
            // Example: root 1920 and container 1800 give baseline 120; if the container drops to
            // 1000, t is 920 and the view shrinks; after the reset the baseline becomes 920, so
            // when the container returns to 1800, t is 120 and the view grows back.
            int t = roo_view.getRootView().getHeight() - roo_view.getHeight();
            if (t > offsetHight) {
                synchronized (lock) {
                    if (!isAnimationing) {
                        scalView(animationView);
                    }
                }
            }
            if (t < offsetHight) {
                //  放大动画
                synchronized (this.lock) {
                    if (!isAnimationing) {
                        magnify(animationView);
                    }
                }
            }
        }
    }

    private void magnify(final View animationView) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 1);
        valueAnimator.setDuration(300);
        valueAnimator.start();
        final int height = animationView.getHeight();
        final int width = animationView.getWidth();
        isAnimationing = true;
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedFraction = animation.getAnimatedFraction();
                // Interpolates from the current size back to the recorded source size, e.g. from
                // height 0 toward source 400 at fraction 0.25 gives 100.
                animationView.getLayoutParams().height = (int) (height + (sourceHight - height) * animatedFraction);
                animationView.getLayoutParams().width = (int) (width + (sourceWidth - width) * animatedFraction);
                animationView.requestLayout();
                if (animatedFraction == 1) {
                    synchronized (lock) {
                        isAnimationing = false;
                        offsetHight = 0;
                    }
                }
            }
        });
    }

}
