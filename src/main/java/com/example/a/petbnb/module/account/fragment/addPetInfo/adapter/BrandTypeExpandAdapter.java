/*
 * Feeds an expandable list with letter headers (groups) and brand-type rows (childs), where
 * childs.get(i) holds the rows under groups.get(i). Header and row views are recycled through
 * holder objects kept in the view tag. Each row view also carries its entity under the
 * R.id.position tag. The adapter is every row's click listener, so a tap reads that tag back and
 * passes the entity to brandTypeFragment.notifyBrandSelect. The SectionIndexer methods map a
 * letter to the first group whose name starts with it.
 */
package com.example.a.petbnb.module.account.fragment.addPetInfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.module.account.fragment.addPetInfo.BrandTypeFragment;
import com.example.a.petbnb.module.account.fragment.addPetInfo.entity.BrandTypeEntity;
import com.example.a.petbnb.module.account.fragment.addPetInfo.entity.BrandTypeGroup;

import framework.util.LoggerUtils;

import java.util.List;

public class BrandTypeExpandAdapter extends BaseExpandableListAdapter implements SectionIndexer,  View.OnClickListener {

    /**
     * Kept parallel to childs by index. Group counts and child counts are read from the two lists
     * separately, so the two lists must line up.
     */
    List<BrandTypeGroup> groups;

    List<List<BrandTypeEntity>> childs;

    Context context;

    private final BrandTypeFragment brandTypeFragment;

    public BrandTypeExpandAdapter(List<BrandTypeGroup> groups, List<List<BrandTypeEntity>> childs, Context context,
                                  BrandTypeFragment brandTypeFragment) {

        this.groups = groups;
        this.childs = childs;
        this.brandTypeFragment = brandTypeFragment;
        this.context = context;
    }

    /**
     * 获取分组的个数
     */
    @Override
    public int getGroupCount() {
        // A null or empty groups list yields zero headers.
        return groups != null && groups.size() > 0 ? groups.size() : 0;
    }

    /**
     * 获取指定分组中的子选项的个数
     */
    @Override
    public int getChildrenCount(int groupPosition) {

        // A group with no matching entry in childs reports zero children instead of throwing.
        return (groupPosition >= 0 && groupPosition < childs.size()) ? childs.get(groupPosition).size() : 0;

    }

    /**
     * 获取指定的分组数据
     */
    @Override
    public Object getGroup(int groupPosition) {
        return (groupPosition >= 0 && groupPosition < groups.size()) ? groups.get(groupPosition) : null;

    }

    /**
     * 获取指定分组中的指定子选项数据
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Only groupPosition is range-checked here. childPosition must lie within that group's
        // list, or List.get throws.
        return (groupPosition >= 0 && groupPosition < childs.size()) ? childs.get(groupPosition).get(childPosition) : null;

    }

    /**
     * 获取指定分组的ID, 这个ID必须是唯一的
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * 获取子选项的ID, 这个ID必须是唯一的
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * 分组和子选项是否持有稳定的ID, 就是说底层数据的改变会不会影响到它们.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean b, View view, ViewGroup viewGroup) {
        BrandTypeGroup group = groups.get(groupPosition);
        GroupVH groupVH;

        if (view == null) {
            groupVH = new GroupVH();
            // The holder goes into the view tag, so a recycled header skips findViewById and only
            // has its text reset.
            view = LayoutInflater.from(context).inflate(R.layout.ll_letters, null);
            groupVH.tvName = (TextView) view.findViewById(R.id.tv_letters);
            view.setTag(groupVH);
        } else {
            groupVH = (GroupVH) view.getTag();
        }
        groupVH.tvName.setText(group.getName());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean b, View view, ViewGroup viewGroup) {

        BrandTypeEntity child = (BrandTypeEntity) getChild(groupPosition, childPosition);

        ViewHodler viewHodler;
        if (view == null) {
            viewHodler = new ViewHodler();
            view = LayoutInflater.from(context).inflate(R.layout.province_item, null);
            viewHodler.llProvinceLayout = (LinearLayout) view.findViewById(R.id.ll_province_layout);
            viewHodler.tvName = (TextView) view.findViewById(R.id.tv_name);
            viewHodler.ivLine = (ImageView) view.findViewById(R.id.iv_line);
            // The divider is made visible once, when the row is first inflated. Recycled rows keep
            // that state.
            viewHodler.ivLine.setVisibility(View.VISIBLE);
            view.setTag(viewHodler);
        } else {
            viewHodler = (ViewHodler) view.getTag();
        }
        // A null child leaves the text view untouched.
        if (child != null) {
            viewHodler.tvName.setText(child.getName());
        }

        // This tag is reset on every bind because a recycled view may now show a different row,
        // and onClick relies on it.
        view.setTag(R.id.position, child);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows report as not selectable. Taps reach onClick through the listener set on each row
        // view.
        return false;
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int section) {

        // Does a linear scan that compares each group's upper-cased first character with the
        // section as a char code. For example, a name starting with "b" matches section 'B' (66).
        // It returns -1 when nothing matches. Every group name must be non-empty for charAt(0) to
        // succeed.
        for (int i = 0; i < getGroupCount(); i++) {

            String sortStr = groups.get(i).getName();
            char firstChar = sortStr.toUpperCase().charAt(0);
            LoggerUtils.infoN("getGroup","firstChar"+ firstChar +"  ");
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the raw first character of the group name as its char code, without
        // upper-casing. For example, "A..." gives 65. A null or empty list, or a negative
        // position, gives 0.
        return groups != null && groups.size() > 0 && position >= 0 ? groups.get(position).getName().charAt(0) : 0;

    }


    @Override
    public void onClick(View v) {

        // This is the entity stored by getChildView. It is null when getChild found no entry for
        // that row.
        BrandTypeEntity typeEntity = (BrandTypeEntity) v.getTag(R.id.position);
        brandTypeFragment.notifyBrandSelect(typeEntity);

    }

    class GroupVH {
        TextView tvName;
    }

    private static class ViewHodler {
        TextView tvName;
        TextView tvLetters;
        ImageView ivLine;
        LinearLayout llProvinceLayout;
    }

}
