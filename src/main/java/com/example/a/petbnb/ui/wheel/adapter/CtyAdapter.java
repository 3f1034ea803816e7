/*
 * Wheel adapter that shows each CtyEntity's name in a wheel_item row; empty rows are left to the
 * base class.
 */
package com.example.a.petbnb.ui.wheel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.ui.wheel.WheelListAdapter;
import com.example.a.petbnb.ui.wheel.entity.CtyEntity;

import java.util.List;

public class CtyAdapter extends WheelListAdapter<CtyEntity> {

	public CtyAdapter(List<CtyEntity> items, Context context) {
		super(items, context);
	}


	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// Builds a fresh row on every call instead of reusing convertView; the null root drops the
		// layout_ attributes of wheel_item's top view.
		convertView = LayoutInflater.from(context).inflate(R.layout.wheel_item, null);
		TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
		// Throws if index is outside items.
		tvName.setText(items.get(index).getCtyName());
		return convertView;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		// Delegates unchanged to the base empty row.
		return super.getEmptyItem(convertView, parent);
	}
}
