/*
 * Activity-level front end for SlidingContentManager. The constructor stacks the menu layer under
 * the content layer, and attachToActivity moves the activity's existing views into the content
 * layer and puts the whole menu in their place. The manager's two move hooks become listener
 * calls: the start of a close reports onClose, and the end of an opening reports onOpened.
 */
package com.example.a.petbnb.ui.slidingmenu;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.example.a.petbnb.ui.slidingmenu.slidingcontent.ContentViewAbove;
import com.example.a.petbnb.ui.slidingmenu.slidingcontent.ContentViewBehind;
import com.example.a.petbnb.ui.slidingmenu.slidingcontent.SlidingContentManager;

/**
 * 挂在 Activity 上的侧滑菜单：attachToActivity 把页面内容放进上层，菜单布局放在下层；
 * 开始打开、已打开、开始关上时回调对应的监听。
 */
public class SlidingMenu extends SlidingContentManager {

    public static final int SLIDING_WINDOW = 0;
    public static final int SLIDING_CONTENT = 1;

    public interface OnOpenListener {
        void onOpen();
    }

    public interface OnOpenedListener {
        void onOpened();
    }

    public interface OnCloseListener {
        void onClose();
    }

    private OnOpenedListener openedListener;
    private OnCloseListener closeListener;

    public SlidingMenu(Context context) {
        super(context, new ContentViewAbove(context), new ContentViewBehind(context));
        // The behind layer is added first so the content layer draws over it.
        addView(viewBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(viewAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * SLIDING_CONTENT：页面内容（setContentView 的部分）进入上层；SLIDING_WINDOW：连同标题栏的整个窗口内容进入上层
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup parent = slideStyle == SLIDING_CONTENT
                ? (ViewGroup) activity.findViewById(android.R.id.content) : decor;
        // Always taking child 0 moves the children in their original order. Each child is removed
        // before it is added, because a view can have only one parent.
        while (parent.getChildCount() > 0) {
            View child = parent.getChildAt(0);
            parent.removeViewAt(0);
            viewAbove.addView(child);
        }
        // The menu takes the place of the moved children, so it fills the content area or the
        // whole window.
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setShadowWidthRes(int resId) {
        setShadowWidth(getResources().getDimensionPixelSize(resId));
    }

    public void setBehindOffsetRes(int resId) {
        setBehindOffset(getResources().getDimensionPixelSize(resId));
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        openedListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    @Override
    protected void onMenuMoveStart(boolean open) {
        // Runs when a close begins, before the animation; the start of an opening reports nothing
        // here.
        if (!open && closeListener != null) closeListener.onClose();
    }

    @Override
    protected void onMenuMoveEnd(boolean open) {
        // Runs only after an animation that was not canceled reaches the open state.
        if (open && openedListener != null) openedListener.onOpened();
    }
}
