/*
 * Measures every row a ListView's adapter would produce and sums their heights plus dividers, so
 * the list can be given a fixed height that shows all rows at once.
 */
package com.example.a.petbnb.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 按内容计算 ListView 的高度（放在 ScrollView 里的列表用）
 */
public class ListViewUtil {

    /**
     * 所有行的高度加上分割线的高度
     */
    public static int getListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return 0;
        }
        int height = 0;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            // A fresh view for each row (null convertView), measured with no limits so it reports
            // its natural height.
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        // Dividers fall only between rows, e.g. three 100px rows with 2px dividers give 304; zero
        // rows give 0.
        return height + listView.getDividerHeight() * Math.max(count - 1, 0);
    }

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The ListView must already have layout params, e.g. from being placed in a layout.
        params.height = getListViewHeightBasedOnChildren(listView);
        listView.setLayoutParams(params);
    }
}
