/*
 * Content layer of the sliding menu, driving the manager's percentOpen from touch.
 * onInterceptTouchEvent records the start point and claims horizontal drags that canStartDrag
 * allows, or every touch while the menu is open. onTouchEvent then converts screen-space travel
 * into a fraction of openDistance. On release it animates to the nearer state, or closes the menu
 * after a tap.
 */
package com.example.a.petbnb.ui.slidingmenu.slidingcontent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 侧滑的上层（内容）：按触摸模式接管横向拖动，拖动时跟手，松手过半打开菜单，否则关上；
 * 菜单打开时点一下露出的内容即关上菜单。
 */
public class ContentViewAbove extends FrameLayout {

    /**
     * Set by SlidingContentManager's constructor; until then it is null, and the touch handlers
     * fall back to plain behavior.
     */
    SlidingContentManager manager;
    private float downX, downY, downRawX, startPercent;
    private boolean dragging;
    private final int touchSlop;

    public ContentViewAbove(Context context) {
        this(context, null);
    }

    public ContentViewAbove(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // openDistance depends on this width, so both translations are recomputed when the size
        // changes.
        if (manager != null) manager.applyPercent();
    }

    private boolean canStartDrag(MotionEvent ev) {
        if (manager.touchModeAbove == SlidingContentManager.TOUCHMODE_NONE && !manager.isMenuShowing()) return false;
        if (manager.isInIgnoredView(ev.getRawX(), ev.getRawY())) return false;
        if (manager.touchModeAbove == SlidingContentManager.TOUCHMODE_MARGIN && !manager.isMenuShowing()) {
            // With the menu closed in edge mode, only a down within 48 dp of the menu side may
            // start a drag: at density 3 that means x < 144 px for LEFT, or within 144 px of the
            // right edge for RIGHT.
            float margin = 48 * getResources().getDisplayMetrics().density;
            return manager.mode == SlidingContentManager.LEFT ? downX < margin : downX > getWidth() - margin;
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (manager == null) return false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downRawX = ev.getRawX();
                startPercent = manager.percentOpen;
                dragging = false;
                // 菜单打开时，露出的内容只用来关上菜单
                return manager.isMenuShowing();
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Besides the slop and direction checks, the manager's touch mode and ignored
                // views must also allow the drag.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY) && canStartDrag(ev)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (manager == null) return super.onTouchEvent(ev);
        int direction = manager.mode == SlidingContentManager.LEFT ? 1 : -1;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                // Raw screen X is used because this view is itself translated while dragging,
                // which would shift local coordinates under the finger.
                float moved = ev.getRawX() - downRawX;
                // A drag can also start here, because when the down was intercepted (menu open),
                // the intercept step never saw the moves.
                if (dragging || (Math.abs(moved) > touchSlop && canStartDrag(ev))) {
                    dragging = true;
                    if (manager.openDistance() > 0) {
                        // With startPercent 0 and openDistance 900, moving 450 px right in LEFT
                        // mode gives 0.5; in RIGHT mode direction is -1, so leftward travel opens
                        // the menu.
                        manager.setPercentOpen(startPercent + direction * moved / manager.openDistance());
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Exactly 0.5 closes; only more than half opens.
                    manager.moveTo(manager.percentOpen > 0.5f);
                } else if (manager.isMenuShowing()) {
                    // A tap on the exposed content while the menu is open closes it.
                    manager.showContent();
                }
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
