/*
 * Renders a province list that the caller has already sorted by first letter, with a letter header
 * only on the first row of each letter. getView asks getSectionForPosition for the row's letter
 * code, then shows the header when getPositionForSection maps that code back to the same row. Both
 * indexer methods work directly on list, so the headers depend on the list's order.
 */
package com.example.a.petbnb.main.Area.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import base.BaseListAdapter;

import com.example.a.petbnb.R;
import com.example.a.petbnb.entity.City;

import java.util.List;

/**
 * 按拼音首字母排好的省份列表，每个字母的第一行带字母标题；也是侧边字母栏的SectionIndexer，
 * 分区值是首字母的字符值
 */
public class AreaProvinceAdapter extends BaseListAdapter<City> implements SectionIndexer {

    public AreaProvinceAdapter(List<City> list, Context context, ListView listView) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.city_item, null);
            vh.tvLetters = (TextView) convertView.findViewById(R.id.tv_letters);
            vh.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        City city = list.get(position);
        int section = getSectionForPosition(position);
        // Example: with sortLetters "A", "B", "B", row 2 has section 'B' (66), whose first row is
        // 1, so row 2 gets no header.
        if (getPositionForSection(section) == position) {
            vh.tvLetters.setVisibility(View.VISIBLE);
            vh.tvLetters.setText(city.getSortLetters());
        } else {
            vh.tvLetters.setVisibility(View.GONE);
        }
        vh.tvName.setText(city.getName());
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * 首字母是该字符的第一行，没有为 -1
     */
    @Override
    public int getPositionForSection(int section) {
        // Linear scan, so each header check costs time in proportion to the list length, for every
        // row drawn.
        for (int i = 0; i < getCount(); i++) {
            if (list.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 该行首字母的字符值；越过末行（滚动时会问到下一行）为 -1
     */
    @Override
    public int getSectionForPosition(int position) {
        if (position >= getCount()) {
            return -1;
        }
        return list.get(position).getSortLetters().charAt(0);
    }

    class ViewHolder {
        TextView tvLetters;
        TextView tvName;
    }
}
