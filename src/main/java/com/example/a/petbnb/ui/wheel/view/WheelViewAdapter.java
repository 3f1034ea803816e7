/*
 * Supplies a wheel's item views by index, a view for empty positions, the item count, and
 * registration of data-change observers; both view methods take a convertView and parent.
 */
package com.example.a.petbnb.ui.wheel.view;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
    View getItem(int index, View convertView, ViewGroup parent);
    View getEmptyItem(View convertView, ViewGroup parent);
    int getItemsCount();
    void registerDataSetObserver(DataSetObserver observer);
    void unregisterDataSetObserver(DataSetObserver observer);
}
