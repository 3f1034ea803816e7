/*
 * Adds a page-turn animation to ViewPager: the adapter registers each page's object by position,
 * and on every scroll step the pager finds the views of the left and right pages from those
 * objects and scales or rotates them according to the chosen effect. Standard adds nothing and
 * leaves plain paging. The effect is applied before the normal scroll handling runs.
 */
package com.example.a.petbnb.ui.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

/**
 * 带翻页效果的 ViewPager：适配器在 instantiateItem 里用 setObjectForPosition 登记每页的对象，
 * 翻页时按 TransitionEffect 对正在离开和进入的两页做缩放（ZoomIn）或翻转（Tablet）。
 */
public class JazzyViewPager extends ViewPager {

    public enum TransitionEffect {
        Standard, Tablet, ZoomIn
    }

    private TransitionEffect effect = TransitionEffect.Standard;
    /**
     * Maps position to adapter object, filled by setObjectForPosition; a later registration at the
     * same position replaces the earlier one.
     */
    private final HashMap<Integer, Object> objs = new HashMap<Integer, Object>();

    public JazzyViewPager(Context context) {
        super(context);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(TransitionEffect effect) {
        this.effect = effect;
    }

    public void setObjectForPosition(Object obj, int position) {
        objs.put(position, obj);
    }

    /**
     * 找出登记在该位置的页面（可能是包着它的 OutlineContainer）
     */
    public View findViewFromObject(int position) {
        Object o = objs.get(position);
        if (o == null || getAdapter() == null) return null;
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            // Matches through the adapter's isViewFromObject, so it works whatever object type the
            // adapter returns.
            if (getAdapter().isViewFromObject(v, o)) return v;
        }
        return null;
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        if (effect != TransitionEffect.Standard) {
            // position is the left page and offset how far it has moved out, e.g. offset 0.4 gives
            // the left page away 0.4 and the right page away 0.6.
            transform(findViewFromObject(position), offset, -1);
            transform(findViewFromObject(position + 1), 1 - offset, 1);
        }
        super.onPageScrolled(position, offset, offsetPixels);
    }

    /**
     * @param away 页面离开中间的比例，0 为正中，1 为完全移出
     * @param side -1 左侧页，1 右侧页
     */
    private void transform(View view, float away, int side) {
        if (view == null) return;
        if (effect == TransitionEffect.ZoomIn) {
            // Shrinks down to half size at away 1; with away 0.6 the scale is 0.7.
            float scale = 1 - 0.5f * away;
            view.setScaleX(scale);
            view.setScaleY(scale);
        } else {
            // Pivots on the edge facing the other page, so the two pages hinge at the seam; the
            // left page at away 0.4 turns 12 degrees.
            view.setPivotX(side < 0 ? view.getWidth() : 0);
            view.setPivotY(view.getHeight() * 0.5f);
            view.setRotationY(-side * 30 * away);
        }
    }
}
