/*
 * Lists plain strings, one per row, and reuses the rows the list view hands back; CityAdatper and
 * HeadAdapter use it unchanged.
 */
package com.example.a.petbnb.main.Area.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.BaseListAdapter;

import com.example.a.petbnb.R;

import java.util.List;

/**
 * 城市名列表，一行一个名字
 */
public class AreaCityAdapter extends BaseListAdapter<String> {

    public AreaCityAdapter(List<String> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already has the layout, and only its text changes below, so every row
        // ends up showing list.get(position).
        if (convertView == null) {
            // 行布局的根就是这个TextView
            convertView = LayoutInflater.from(context).inflate(R.layout.area_city_item, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_city_name)).setText(list.get(position));
        return convertView;
    }
}
