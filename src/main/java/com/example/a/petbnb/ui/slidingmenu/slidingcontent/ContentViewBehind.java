/*
 * Menu layer that draws its children, optionally through the manager's CanvasTransformer. It then
 * overlays a darkening rectangle and a shadow strip beside the content layer's edge, all driven by
 * the manager's percentOpen.
 */
package com.example.a.petbnb.ui.slidingmenu.slidingcontent;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 侧滑的下层（菜单）：绘制时套上 CanvasTransformer，按 fadeDegree 随菜单关上变暗，
 * 并在上层边缘画阴影。
 */
public class ContentViewBehind extends FrameLayout {

    SlidingContentManager manager;
    Drawable shadowDrawable;
    private final Paint fadePaint = new Paint();

    public ContentViewBehind(Context context) {
        this(context, null);
    }

    public ContentViewBehind(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (manager == null) {
            super.dispatchDraw(canvas);
            return;
        }
        float percent = manager.percentOpen;
        if (manager.transformer != null) {
            // Save and restore confine the transform to the children, so the fade and shadow are
            // drawn untransformed.
            canvas.save();
            manager.transformer.transformCanvas(canvas, percent);
            super.dispatchDraw(canvas);
            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }
        if (manager.fadeDegree > 0) {
            // Alpha falls as the menu opens: fadeDegree 0.33 gives 84 when closed and 0 when fully
            // open.
            fadePaint.setColor(Color.argb((int) (manager.fadeDegree * 255 * (1 - percent)), 0, 0, 0));
            canvas.drawRect(0, 0, getWidth(), getHeight(), fadePaint);
        }
        if (shadowDrawable != null && manager.shadowWidth > 0) {
            boolean left = manager.mode == SlidingContentManager.LEFT;
            // This is the content edge in this layer's coordinates: the offset between the two
            // translations, plus this width for a right-side menu. The shadow lies just outside
            // that edge.
            int edge = (int) (manager.viewAbove.getTranslationX() - getTranslationX()) + (left ? 0 : getWidth());
            shadowDrawable.setBounds(left ? edge - manager.shadowWidth : edge, 0,
                    left ? edge : edge + manager.shadowWidth, getHeight());
            shadowDrawable.draw(canvas);
        }
    }
}
