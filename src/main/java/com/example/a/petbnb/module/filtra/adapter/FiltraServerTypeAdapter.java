/*
 * Binds service-type filter options into rows of icon and name, where a selected option swaps in
 * its selected icon and marks its name selected. A row is inflated once and given a holder filled
 * by ViewUtils.inject, then rebound from that tag on reuse.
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
import com.example.a.petbnb.entity.FiltraServerType;
import com.example.a.petbnb.utils.ImageUtils;

import framework.util.viewutil.ViewUtils;
import framework.util.viewutil.view.annotation.ViewInject;

import java.util.List;

public class FiltraServerTypeAdapter extends BaseListAdapter<FiltraServerType> {
    public FiltraServerTypeAdapter(List<FiltraServerType> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            ViewHodle viewHodle=new ViewHodle();
            convertView= LayoutInflater.from(context).inflate(R.layout.pet_filtra_item,null);
            ViewUtils.inject(viewHodle,convertView);
            convertView.setTag(viewHodle);
        }
        ViewHodle viewHodle= (ViewHodle) convertView.getTag();
        FiltraServerType filtraServerType=list.get(position);
        // The icon URL is chosen from isSelect on every bind, so toggling isSelect and refreshing
        // the adapter changes the picture. loadImageNoPic then loads it into the reused ImageView.
        String imgUrl;
        if (filtraServerType.isSelect) {
            imgUrl = filtraServerType.getSelIcon();
        } else {
            imgUrl = filtraServerType.getIcon();
        }
        ImageUtils.loadImageNoPic(imgUrl, viewHodle.iv);
        viewHodle.tv_name.setText(filtraServerType.getServiceName());
        viewHodle.tv_name.setSelected(filtraServerType.isSelect);
        return convertView;
    }

    class ViewHodle{
        @ViewInject(R.id.iv)
        ImageView iv;
        @ViewInject(R.id.tv_name)
        TextView tv_name;
    }

}
