/*
 * Lists search-history entries as rows showing their search key, and can resize a container so the
 * list grows with its content up to a cap. Rows use the inflate-once, tag-and-reuse holder
 * pattern. The adapter also carries a separate searchKey value through a plain getter and setter,
 * which row binding does not read.
 */
package com.example.a.petbnb.module.filtra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import base.BaseListAdapter;

import com.example.a.petbnb.R;
import com.example.a.petbnb.entity.SearchHistoryEntity;
import com.example.a.petbnb.utils.ListViewUtil;

import framework.util.DisplayUtils;
import framework.util.LoggerUtils;
import framework.util.viewutil.ViewUtils;
import framework.util.viewutil.view.annotation.ViewInject;

import java.util.List;

public class SearchAadapter extends BaseListAdapter <SearchHistoryEntity> {

    public SearchAadapter(List<SearchHistoryEntity> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchHistoryEntity hEntity=list.get(position);
        if (convertView == null){
            ViewHodle viewHodle = new ViewHodle();
            convertView = LayoutInflater.from(context).inflate(R.layout.search_item_layout, null);
            ViewUtils.inject(viewHodle, convertView);
            convertView.setTag(viewHodle);
        }
        ViewHodle viewHodle = (ViewHodle) convertView.getTag();
        viewHodle.tv_title.setText(hEntity.getSearchKey());
        return convertView;
    }

    class ViewHodle{
        @ViewInject(R.id.tv_title)
        TextView tv_title;
    }

    /**搜索key**/
    private String searchKey;

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public  String getSearchKey() {
        return searchKey;
    }

    /**
     * 列表数据变更之后，重新修改高度
     */
    public void notiyResize(View root, LinearLayout ll_clear_history, ListView list_history){
        // Refreshing first means the rows reflect the new data before the list's height is
        // measured below.
        notifyDataSetChanged();
        //300dp
        int maxHeight = DisplayUtils.convertDIP2PX(root.getContext(), 300.0F);
        int realHight = ListViewUtil.getListViewHeightBasedOnChildren(list_history);
        // Caps the list at 300 dp. At 2 px per dp the cap is 600 px, so a list measuring 800 px is
        // cut to 600 while one measuring 400 px keeps its height.
        if (realHight > maxHeight){
            realHight = maxHeight;
        }

        LoggerUtils.infoN("edt_search", "realHight:" + realHight);
        ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        // The root height becomes element 1 of getViewSize for ll_clear_history plus the capped
        // list height. For example 100 + 600 gives 700 px.
        layoutParams.height = DisplayUtils.getViewSize(ll_clear_history)[1] + realHight;
    }
}
