/*
 * Coordinates the content and menu layers through a single percentOpen value from 0 to 1.
 * applyPercent turns that value into translationX for both layers and invalidates the menu layer
 * so its fade and shadow are redrawn. Touch drags in ContentViewAbove set percentOpen directly,
 * while moveTo animates it toward 0 or 1 and reports start and end through the two protected
 * hooks. Both layers read their settings straight from this object's package fields.
 */
package com.example.a.petbnb.ui.slidingmenu.slidingcontent;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧滑管理：上层 ContentViewAbove 放内容，下层 ContentViewBehind 放菜单；打开菜单时上层滑向一侧，
 * 只留 behindOffset 宽的一条，菜单随之按 behindScrollScale 的比例滑入，并可按 CanvasTransformer
 * 变换、按 fadeDegree 变暗。上层可用手指拖动（touchModeAbove：0 只在边缘，1 全屏，2 不可拖），
 * 松手过半即打开，否则关上。mode 0 菜单在左，1 菜单在右。
 */
public class SlidingContentManager extends RelativeLayout {

    public interface CanvasTransformer {
        void transformCanvas(Canvas canvas, float percentOpen);
    }

    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    protected final ContentViewAbove viewAbove;
    protected final ContentViewBehind viewBehind;
    int mode = LEFT;
    int touchModeAbove = TOUCHMODE_MARGIN;
    int behindOffset;
    float behindScrollScale = 0.33f;
    float fadeDegree = 0.33f;
    int shadowWidth;
    CanvasTransformer transformer;
    private final List<View> ignoredViews = new ArrayList<View>();
    /** 菜单打开的程度，0 关上，1 打开 */
    float percentOpen;
    private boolean menuShowing;
    private ValueAnimator animator;

    public SlidingContentManager(Context context, ContentViewAbove viewAbove, ContentViewBehind viewBehind) {
        super(context);
        this.viewAbove = viewAbove;
        this.viewBehind = viewBehind;
        viewAbove.manager = this;
        // Both layers hold a back reference so their touch and draw code can read the shared
        // settings.
        viewBehind.manager = this;
    }

    public void setContent(int layoutId) {
        viewAbove.removeAllViews();
        // Existing children are removed first, so the layout replaces the content rather than
        // adding to it.
        LayoutInflater.from(getContext()).inflate(layoutId, viewAbove, true);
    }

    public void setMenu(int layoutId) {
        viewBehind.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, viewBehind, true);
    }

    public void setBehindScrollScale(float behindScrollScale) {
        this.behindScrollScale = behindScrollScale;
        applyPercent();
    }

    public void setBehindOffset(int behindOffset) {
        this.behindOffset = behindOffset;
        applyPercent();
    }

    public void setFadeDegree(float fadeDegree) {
        this.fadeDegree = fadeDegree;
        viewBehind.invalidate();
    }

    public void setShadowWidth(int shadowWidth) {
        this.shadowWidth = shadowWidth;
        viewBehind.invalidate();
    }

    public void setShadowDrawable(int resId) {
        viewBehind.shadowDrawable = getResources().getDrawable(resId);
        viewBehind.invalidate();
    }

    public void setMode(int mode) {
        this.mode = mode;
        applyPercent();
    }

    public void setTouchModeAbove(int touchModeAbove) {
        // Not reapplied here; the new mode takes effect at the next drag check.
        this.touchModeAbove = touchModeAbove;
    }

    public void setBehindCanvasTransformer(CanvasTransformer transformer) {
        this.transformer = transformer;
        viewBehind.invalidate();
    }

    public void addIgnoredView(View v) {
        ignoredViews.add(v);
    }

    boolean isInIgnoredView(float rawX, float rawY) {
        Rect rect = new Rect();
        for (View v : ignoredViews) {
            // getGlobalVisibleRect returns false for a view with nothing on screen, so hidden
            // ignored views never block a drag.
            if (v.getGlobalVisibleRect(rect) && rect.contains((int) rawX, (int) rawY)) return true;
        }
        return false;
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void showMenu() {
        moveTo(true);
    }

    public void showContent() {
        moveTo(false);
    }

    public void toggle() {
        moveTo(!menuShowing);
    }

    /** 上层滑开的距离 */
    int openDistance() {
        // Clamped at 0 when behindOffset is as wide as the content; ContentViewAbove then skips
        // drag updates.
        return Math.max(0, viewAbove.getWidth() - behindOffset);
    }

    void setPercentOpen(float percent) {
        // Clamped to the range 0 to 1, so drags past either end stop there.
        percentOpen = Math.max(0, Math.min(1, percent));
        applyPercent();
    }

    void applyPercent() {
        int direction = mode == LEFT ? 1 : -1;
        // With width 1080 and behindOffset 180, openDistance is 900. At 0.5 in LEFT mode the
        // content moves 450 px right and the menu sits 148.5 px left (0.5 × 900 × 0.33); the menu
        // reaches 0 when fully open.
        viewAbove.setTranslationX(direction * percentOpen * openDistance());
        viewBehind.setTranslationX(-direction * (1 - percentOpen) * openDistance() * behindScrollScale);
        viewBehind.invalidate();
    }

    /**
     * 滑到打开或关上：开始时回调 onOpen / onClose，滑完回调 onOpened / onClosed
     */
    void moveTo(final boolean open) {
        // Canceling first keeps two animators from fighting over percentOpen; the canceled
        // animator's end hook is then suppressed by the flag below.
        if (animator != null) animator.cancel();
        // The start hook fires only on an actual change of state, but the animation always runs,
        // so a release back to the same state still settles smoothly.
        if (open != menuShowing) {
            menuShowing = open;
            onMenuMoveStart(open);
        }
        // Starting from the current percent lets a partly dragged menu finish from where the
        // finger left it.
        animator = ValueAnimator.ofFloat(percentOpen, open ? 1 : 0);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setPercentOpen((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // ValueAnimator calls onAnimationEnd after a cancel as well, so the flag keeps a
                // superseded animation from reporting.
                if (!canceled) onMenuMoveEnd(open);
            }
        });
        animator.start();
    }

    /** 菜单开始打开（open 为 true）或关上 */
    protected void onMenuMoveStart(boolean open) {
    }

    /** 菜单已打开或已关上 */
    protected void onMenuMoveEnd(boolean open) {
    }
}
