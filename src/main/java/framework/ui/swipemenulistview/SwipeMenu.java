/*
 * Ordered list of SwipeMenuItem objects for one row's menu, kept with the Context used to create
 * it.
 */
package framework.ui.swipemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的侧滑菜单：按加入顺序排列的菜单项
 */
public class SwipeMenu {

    private final Context context;
    private final List<SwipeMenuItem> menuItems = new ArrayList<SwipeMenuItem>();

    public SwipeMenu(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    /**
     * Returns the live list, so changes made through it affect this menu.
     */
    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }
}
