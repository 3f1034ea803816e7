/*
 * Base adapter for rows containing a SwipeLayout, keeping at most one row open at a time. getView
 * builds new rows through generateView and hooks an open listener into the row's SwipeLayout. It
 * then fills each row through fillValues, and recycled rows are closed before they are refilled.
 */
package com.example.a.petbnb.ui.pull.swipe;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 行可侧滑的列表适配器：新行由 generateView 生成，每次显示由 fillValues 填数据；
 * 同一时间只有一行是打开的，打开一行时其余行关上。
 */
public abstract class BaseSwipeAdapter extends BaseAdapter {

    protected Context context;
    private SwipeLayout openLayout;

    public abstract int getSwipeLayoutResourceId(int position);

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        context = parent.getContext();
        if (convertView == null) {
            convertView = generateView(position, parent);
            // The listener is added only when the row is created, so each row view carries one
            // such listener however often it is reused.
            View swipe = convertView.findViewById(getSwipeLayoutResourceId(position));
            if (swipe instanceof SwipeLayout) {
                ((SwipeLayout) swipe).addSwipeListener(new SimpleSwipeListener() {
                    @Override
                    public void onOpen(SwipeLayout layout) {
                        // Opening another row closes the previously open one before the new row is
                        // recorded.
                        if (openLayout != null && openLayout != layout) openLayout.close();
                        openLayout = layout;
                    }
                });
            }
        } else {
            View swipe = convertView.findViewById(getSwipeLayoutResourceId(position));
            if (swipe instanceof SwipeLayout) {
                // A recycled row now shows another position, so it is shut, and openLayout forgets
                // it if it was the open row.
                if (openLayout == swipe) openLayout = null;
                ((SwipeLayout) swipe).close();
            }
        }
        fillValues(position, convertView);
        return convertView;
    }
}
