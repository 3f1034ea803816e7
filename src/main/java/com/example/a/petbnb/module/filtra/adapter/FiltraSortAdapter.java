/*
 * Renders FiltraManage.SortEntity sort options as rows with an icon, a title and a check mark
 * shown only for the selected option. getView passes each entity to the static getItemView. That
 * method reuses convertView through its tagged holder or inflates a new row, so code outside an
 * adapter can build identical rows.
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
import com.example.a.petbnb.ui.FiltraManage;
import com.example.a.petbnb.utils.ImageUtils;

import framework.util.viewutil.ViewUtils;
import framework.util.viewutil.view.annotation.ViewInject;

import java.util.List;

public class FiltraSortAdapter extends BaseListAdapter <FiltraManage.SortEntity> {
    public FiltraSortAdapter(List<FiltraManage.SortEntity> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FiltraManage.SortEntity sortEntity=list.get(position);
        convertView=getItemView(context,convertView,sortEntity);
        return convertView;
    }
    public static View getItemView(Context context, View convertView, FiltraManage.SortEntity sortEntity) {
        if (convertView == null){
            ViewHodle viewHodle = new ViewHodle();
            convertView = LayoutInflater.from(context).inflate(R.layout.filtra_sort_item_layout, null);
            ViewUtils.inject(viewHodle, convertView);
            convertView.setTag(viewHodle);
        }
        ViewHodle viewHodle = (ViewHodle) convertView.getTag();
        boolean isSelect = sortEntity.isSelect;
        // GONE rather than INVISIBLE, so unselected rows leave no space where the check mark would
        // be.
        viewHodle.iv_select.setVisibility(isSelect ? View.VISIBLE:View.GONE);
        viewHodle.tv_title.setText(sortEntity.title);
        viewHodle.tv_title.setSelected(isSelect);
        // sortEntity.icon goes to loadResourceImage rather than the URL loader the other adapters
        // use. It is reloaded on every bind because a recycled row still holds the previous row's
        // image.
        ImageUtils.loadResourceImage(sortEntity.icon, viewHodle.iv_icon);
        return convertView;
    }

    static class ViewHodle{
        @ViewInject(R.id.iv_select)
        ImageView iv_select;
        @ViewInject(R.id.tv_title)
        TextView tv_title;

        @ViewInject(R.id.iv_icon)
        ImageView iv_icon;

    }
}
