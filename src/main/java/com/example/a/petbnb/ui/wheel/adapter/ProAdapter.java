/*
 * Wheel adapter for ProvEntity items that shows each province name in a wheel_item row and can
 * also return the bare name as text.
 */
package com.example.a.petbnb.ui.wheel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.ui.wheel.WheelListAdapter;
import com.example.a.petbnb.ui.wheel.entity.ProvEntity;

import java.util.List;

public class ProAdapter extends WheelListAdapter<ProvEntity> {

	public ProAdapter(List<ProvEntity> items, Context context) {
		super(items, context);
	}

	/**
	 * Returns the same name the row view shows, for callers that need the selected text rather
	 * than a view; index must be within items.
	 */
	public String getItem(int index) {
		return items.get(index).getProvName();
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		// Delegates unchanged to the base empty row.
		return super.getEmptyItem(convertView, parent);
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// Builds a fresh row on every call instead of reusing convertView; the null root drops the
		// layout_ attributes of wheel_item's top view.
		convertView = LayoutInflater.from(context).inflate(R.layout.wheel_item, null);
		TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
		tvName.setText(items.get(index).getProvName());
		return convertView;
	}
}
