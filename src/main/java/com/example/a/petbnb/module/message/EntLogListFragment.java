package com.example.a.petbnb.module.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseImageFragment;
import com.example.a.petbnb.ui.pull.XListView;

import framework.util.viewutil.view.annotation.ViewInject;

/**
 * Uses the shared base_listview_layout and only registers itself for pull callbacks; both
 * callbacks leave the list unchanged.
 */
public class EntLogListFragment extends BaseImageFragment implements XListView.IXListViewListener {
    @ViewInject(R.id.list_view)
    XListView listView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return injectView(inflater, R.layout.base_listview_layout, true,this);
    }

    @Override
    public void initView() {
        listView.setXListViewListener(this);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
}
