/*
 * Adapts a list of groups and a parallel list of city lists to an expandable list, with one letter
 * heading per group and one clickable row per city. Row clicks go back to the owning
 * CitysListFragment through notifyGetCity. The SectionIndexer methods map a sidebar letter to a
 * group index by comparing it with the first character of each group name.
 */
package com.example.a.petbnb.main.Area.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.entity.City;
import com.example.a.petbnb.entity.Group;
import com.example.a.petbnb.main.Area.fragment.CitysListFragment;
import com.example.a.petbnb.ui.GroupListView.PinnedHeaderExpandableListView;

import framework.util.LoggerUtils;

import java.util.List;

public class ExpandListAdapter extends BaseExpandableListAdapter implements SectionIndexer,View.OnClickListener {
    /**
     * Parallel to childs: childs.get(i) holds the cities shown under groups.get(i), so both lists
     * must keep the same order and length.
     */
    List<Group> groups;
    List<List<City>> childs;
    Context context;
    private final PinnedHeaderExpandableListView expandableListView;
    private final CitysListFragment citysListFragment;

    public ExpandListAdapter(PinnedHeaderExpandableListView expandableListView, List<Group> groups, List<List<City>> childs, Context context, CitysListFragment citysListFragment) {
        this.groups = groups;
        this.childs = childs;
        this.expandableListView = expandableListView;
        this.citysListFragment = citysListFragment;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        int length = 0;
        // A null or empty group list reports zero groups, so the list shows no headings.
        if (groups != null && groups.size() > 0) {
            length = groups.size();
        }
        return length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int length = 0;
        // An out-of-range group reports no children, but childs itself must not be null.
        if (groupPosition >= 0 && groupPosition < childs.size()) {
            return childs.get(groupPosition).size();
        }
        return length;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns null for any position outside the list, for example -1; updatePinnedHeader
        // relies on that check.
        if (groupPosition >= 0 && groupPosition < groups.size()) {
            return groups.get(groupPosition);
        }
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (groupPosition >= 0 && groupPosition < childs.size()) {
            // Only the group index is bounds-checked; childPosition must be valid for that group's
            // list.
            return childs.get(groupPosition).get(childPosition);
        }

        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are just positions, and child ids repeat across groups, which fits
        // hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Group group = groups.get(groupPosition);
        GroupVH vh;
        if (convertView == null) {
            vh = new GroupVH();
            // The inflated root itself is cast to TextView, so R.layout.tv_letters must be a bare
            // TextView.
            convertView = LayoutInflater.from(context).inflate(R.layout.tv_letters, null);
            vh.tvName = (TextView) convertView;
            convertView.setTag(vh);
        } else {
            vh = (GroupVH) convertView.getTag();
        }
        vh.tvName.setText(group.getName());
        return convertView;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // getChild returns null when the group is out of range, and the binding step below is then
        // skipped.
        City province = (City) getChild(groupPosition, childPosition);
        ViewHodler hodler;
        if (convertView == null) {
            hodler = new ViewHodler();
            convertView = LayoutInflater.from(context).inflate(R.layout.province_item, null);
            hodler.llProvinceLayout = (LinearLayout) convertView.findViewById(R.id.ll_province_layout);
            hodler.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }
        if (province != null) {
            hodler.tvName.setText(province.getCityName());
            // Passes isSelect to the view's selected state, so state-list colours or drawables can
            // mark the chosen city.
            hodler.tvName.setSelected(province.isSelect());
        }
        // The tag is rewritten on every bind, so a recycled row always reports the city it
        // currently shows when clicked.
        convertView.setTag(R.id.position, province);
        convertView.setOnClickListener(this);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as not selectable, so clicks reach the adapter through the listener set
        // on each row instead.
        return false;
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int sectionLetter) {
        // Worked case: with groups named "A", "B" and "C", the letter 'B' returns 1, while 'Z'
        // matches nothing and returns -1.
        for (int i = 0; i < getGroupCount(); i++) {
            String sortStr = groups.get(i).getName();
            char firstChar = sortStr.toUpperCase().charAt(0);
            LoggerUtils.infoN("getGroup", "firstChar" + firstChar + "  ");
            if (firstChar == sectionLetter) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int section) {
        if (groups != null && groups.size() > 0) {
            // The argument is used as a group index, and the result is the character code of that
            // group's first letter: index 1 with group "B" gives 66.
            return groups.get(section).getName() .charAt(0);
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        // Reads back the city stored by getChildView under the R.id.position key.
        City province = (City) v.getTag(R.id.position);
        citysListFragment.notifyGetCity(province);
    }

    /**
     * Caches the row's child views so recycled rows skip findViewById.
     */
    private static class ViewHodler {
        TextView tvLetters;
        LinearLayout llProvinceLayout;
        TextView tvName;
    }

    class GroupVH {
        TextView tvName;
    }
}
