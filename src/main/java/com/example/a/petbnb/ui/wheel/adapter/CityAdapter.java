/*
 * Wheel adapter that shows each CityEntity's city name in a wheel_item row; empty rows are left to
 * the base class.
 */
package com.example.a.petbnb.ui.wheel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.ui.wheel.WheelListAdapter;
import com.example.a.petbnb.ui.wheel.entity.CityEntity;

import java.util.List;

public class CityAdapter extends WheelListAdapter<CityEntity> {

	public CityAdapter(List<CityEntity> items, Context context) {
		super(items, context);
	}


	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// Inflates a new row on every call and ignores convertView, so no row is reused; with a
		// null root the layout_ attributes on wheel_item's top view are not applied.
		convertView = LayoutInflater.from(context).inflate(R.layout.wheel_item, null);
		TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
		// index must be a valid position in items, or the list lookup throws.
		tvName.setText(items.get(index).getCityName());
		return convertView;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		// Delegates unchanged, keeping the base class's empty row.
		return super.getEmptyItem(convertView, parent);
	}
}
