/*
 * Shows each City's name in the same row layout and TextView as the city-name list, so both lists
 * look alike.
 */
package com.example.a.petbnb.main.Area;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.BaseListAdapter;

import com.example.a.petbnb.R;
import com.example.a.petbnb.entity.City;

import java.util.List;

/**
 * 省份名列表，行同城市名列表
 */
public class ProvniceAdapter extends BaseListAdapter<City> {

    public ProvniceAdapter(List<City> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated only when no recycled row is passed in; the name is set on every call because a
        // recycled row still shows its old city.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.area_city_item, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_city_name)).setText(list.get(position).getName());
        return convertView;
    }
}
