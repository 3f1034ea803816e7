/*
 * Shows pet categories in a grid, one image and one name per cell. Each entity's select flag is
 * copied onto both views, so state-dependent drawables or colours can change.
 */
package com.example.a.petbnb.module.account.fragment.addPetInfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseListAdapter;

import com.example.a.petbnb.R;
import com.example.a.petbnb.module.account.fragment.addPetInfo.entity.CategoryEntity;

import java.util.List;

/**
 * 宠物类别格子（狗、猫、其他）：图和名字随选中状态切换
 */
public class CategoryAdapter extends BaseListAdapter<CategoryEntity> {

    public CategoryAdapter(List<CategoryEntity> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The ViewHolder kept in the row's tag saves repeated findViewById calls when rows are
        // recycled.
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.pet_filtra_item, null);
            vh.iv = (ImageView) convertView.findViewById(R.id.iv);
            vh.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        CategoryEntity entity = list.get(position);
        vh.iv.setImageResource(entity.getImageId());
        vh.tvName.setText(entity.getName());
        // Both views get the selected state on every call, so a recycled cell never keeps the
        // previous category's highlight. A change to select shows only after notifyDataSetChanged.
        vh.iv.setSelected(entity.isSelect());
        vh.tvName.setSelected(entity.isSelect());
        return convertView;
    }

    class ViewHolder {
        ImageView iv;
        TextView tvName;
    }
}
