/*
 * Supplies list rows for orders: each position gets a pay_order_item view holding an
 * OderItemGMLayout, which the adapter fills with that position's order, the role flag and a
 * reference back to itself so the row can reach the adapter's context.
 */
package com.example.a.petbnb.module.order.fragment.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.BaseListAdapter;

import com.example.a.petbnb.R;
import com.example.a.petbnb.module.order.entity.BookOrderDetail;
import com.example.a.petbnb.module.order.fragment.pay.customUi.OderItemGMLayout;

import java.util.List;

public class OrderListAadapter extends BaseListAdapter<BookOrderDetail> {
    /**
     * Fixed at construction and passed unchanged to every row.
     */
    boolean isFam;
    public OrderListAadapter(List<BookOrderDetail> list, Context context,boolean isFam) {
        super(list, context);
        this.isFam=isFam;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final BookOrderDetail bookOrderDetail = list.get(position);
        ViewHolder vh = null;
        // The layout is inflated and looked up only when no recycled view is given; the holder
        // stored in the tag spares repeated findViewById calls on reuse.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.pay_order_item, null);
            vh.oderItemGMLayout = (OderItemGMLayout) convertView.findViewById(R.id.order_gm_layout);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Rebinds on every call, because a recycled view still shows the order it was last given.
        vh.oderItemGMLayout.setBookOrderDetail(bookOrderDetail,isFam,this);
        return convertView;
    }

    class ViewHolder {
        OderItemGMLayout oderItemGMLayout;

    }

}
