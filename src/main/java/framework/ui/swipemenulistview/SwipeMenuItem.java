/*
 * Settings holder for one menu entry; SwipeMenuListView reads these values to build a centered
 * TextView of the given width.
 */
package framework.ui.swipemenulistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * 侧滑菜单项：标题、字号、颜色、背景和宽度（像素）
 */
public class SwipeMenuItem {

    private final Context context;
    private String title;
    /**
     * Passed to TextView.setTextSize(float), which treats it as scaled pixels (sp); defaults are
     * 14 with white text.
     */
    private int titleSize = 14;
    private int titleColor = Color.WHITE;
    private Drawable background;
    /**
     * Pixel width of the item's view; a row's menu width is the sum of these, and the default is
     * 0.
     */
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
