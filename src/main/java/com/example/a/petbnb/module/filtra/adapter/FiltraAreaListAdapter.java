/*
 * Builds rows for a selectable list of CtyEntity items, each showing the name and a check mark
 * that appears only when the item is selected. getView hands the work to the static getItemView.
 * getItemView inflates a row and tags it with an injected holder on first use, and rebinds
 * recycled rows through that tag, so other code can build the same row without an adapter.
 */
package com.example.a.petbnb.module.filtra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseListAdapter;

import com.example.a.petbnb.R;
import com.example.a.petbnb.ui.wheel.entity.CtyEntity;

import framework.util.viewutil.ViewUtils;
import framework.util.viewutil.view.annotation.ViewInject;

import java.util.List;

public class FiltraAreaListAdapter extends BaseListAdapter <CtyEntity> {

    public FiltraAreaListAdapter(List<CtyEntity> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CtyEntity ctyEntity=list.get(position);
        convertView=getItemView(ctyEntity,convertView,context);
        return convertView;
    }

    /**
     * When ctyEntity is null nothing is inflated and null is returned. Otherwise the result is the
     * recycled or newly inflated convertView.
     */
    public static View getItemView(CtyEntity ctyEntity, View convertView, Context context) {
        View view = null;
        if(ctyEntity != null){
            if (convertView == null){
                ViewHodle viewHodle = new ViewHodle();
                convertView = LayoutInflater.from(context).inflate(R.layout.filtra_area_list_item_layout, null);
                ViewUtils.inject(viewHodle, convertView);
                convertView.setTag(viewHodle);
            }

            ViewHodle viewHodle = (ViewHodle) convertView.getTag();
            boolean isSelect = ctyEntity.isSelect();
            viewHodle.iv_select.setVisibility(isSelect ? View.VISIBLE:View.GONE);
            viewHodle.tv_title.setText(ctyEntity.getCtyName());
            viewHodle.tv_title.setSelected(isSelect);
            view = convertView;
        }
        return view;
    }

    /**
     * Static so the static getItemView can create it; ViewUtils.inject fills its fields from the
     * ViewInject ids.
     */
    static class ViewHodle{
        @ViewInject(R.id.iv_select)
        ImageView iv_select;
        @ViewInject(R.id.tv_title)
        TextView tv_title;
    }
}
