/*
 * Feeds each BookOrderDetail to an EntLogListItem view, reusing the recycled item and refreshing
 * it with updateUi on every call.
 */
package com.example.a.petbnb.module.account.fragment.entlog.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import base.BaseListAdapter;

import com.example.a.petbnb.module.account.fragment.entlog.ui.EntLogListItem;
import com.example.a.petbnb.module.order.entity.BookOrderDetail;

import java.util.List;

/**
 * 寄养日志列表：每行是一个 EntLogListItem
 */
public class EntLogAdatper extends BaseListAdapter<BookOrderDetail> {

    public EntLogAdatper(List<BookOrderDetail> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast relies on convertView having come from this adapter, which holds while it
        // returns only EntLogListItem views.
        EntLogListItem item = convertView == null ? new EntLogListItem(context) : (EntLogListItem) convertView;
        item.updateUi(context, list.get(position));
        return item;
    }
}
