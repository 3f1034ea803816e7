/*
 * Feeds coupons to a wheel picker, labeling each entry with the coupon name and its price in
 * brackets.
 */
package com.example.a.petbnb.module.Coupon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.module.Coupon.entity.CouponItem;
import com.example.a.petbnb.ui.wheel.WheelListAdapter;
import com.example.a.petbnb.utils.StringUtil;

import java.util.List;

public class DetailCouponAdater extends WheelListAdapter<CouponItem>{
    public DetailCouponAdater(List<CouponItem> list, Context context) {
        super(list, context);
    }

    /**
     * Returns only the name, without the price shown in the wheel row.
     */
    public String getItem(int position) {
        return items.get(position).getCouponName();
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        return super.getEmptyItem(convertView, parent);
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; convertView is not reused.
        View itemView = LayoutInflater.from(context).inflate(R.layout.wheel_item,null);
        TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);
        // The label is the name followed by 【¥ price 元】, with the price passed as text through
        // StringUtil.subZeroAndDot.
        tvName.setText(items.get(index).getCouponName() +"【¥ " +
                StringUtil.subZeroAndDot(items.get(index).getCouponPrice()+"") + " 元】");
        return itemView;
    }
}
