/*
 * Base adapter for WheelView backed by a list: it reports the list size, keeps the data-set
 * observers that WheelView registers, and leaves building each row's view to subclasses.
 */
package com.example.a.petbnb.ui.wheel;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import com.example.a.petbnb.ui.wheel.view.WheelViewAdapter;

import java.util.List;

/**
 * 列表数据的滚轮适配器：子类按下标给出每一行的视图；空行（滚轮上下两端的留白）默认不给视图。
 */
public abstract class WheelListAdapter<T> implements WheelViewAdapter {

    protected List<T> items;
    protected Context context;
    private final DataSetObservable observable = new DataSetObservable();

    public WheelListAdapter(List<T> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemsCount() {
        // A null list counts as empty, so the wheel shows only padding rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // Returns whatever it is given; WheelView passes null here and puts a blank View in place
        // of the result.
        return convertView;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
