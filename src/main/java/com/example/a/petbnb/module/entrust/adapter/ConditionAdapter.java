/*
 * Shows each ConditionEntity's name in a condition_item row. A row is inflated only when none is
 * recycled, and its tv_name text is set on every call, so reused rows always show the current
 * entry.
 */
package com.example.a.petbnb.module.entrust.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.BaseListAdapter;

import com.example.a.petbnb.R;
import com.example.a.petbnb.entity.ConditionEntity;

import java.util.List;

/**
 * 条件（如宠物类别）列表，一行一个名字
 */
public class ConditionAdapter extends BaseListAdapter<ConditionEntity> {

    public ConditionAdapter(List<ConditionEntity> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.condition_item, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(list.get(position).getName());
        return convertView;
    }
}
