/*
 * Binds a list of booking orders to rows of the book_order_person_item layout, showing the fam
 * name, nickname, remaining time, a colored status and a pet head. Rows are recycled through a VH
 * holder kept in the view tag. Each bind resets every field, including the head's click listener.
 * A tap on the head always opens EntDetailActivity with the order's famId.
 */
package com.example.a.petbnb.module.order.Adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.BaseListAdapter;

import com.example.a.petbnb.R;
import com.example.a.petbnb.module.entrust.EntDetailActivity;
import com.example.a.petbnb.module.order.BookOrderConstant;
import com.example.a.petbnb.module.order.entity.BookOrderEntity;
import com.example.a.petbnb.ui.PetHeadLayout;
import com.example.a.petbnb.utils.IntentUtils;

import java.util.List;

public class BookPresonOrderAdapter extends BaseListAdapter<BookOrderEntity> {

    private final boolean isFam ;

    /**
     * isFam is stored once here and cannot change afterwards.
     */
    public BookPresonOrderAdapter(List<BookOrderEntity> list, Context context, boolean isFam) {
        super(list, context);
        this.isFam = isFam;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final BookOrderEntity bookOrderEntity = list.get(position);

        VH holder;
        // A row is inflated only when no recycled view is given; the holder saved in the tag lets
        // later binds skip the findViewById lookups.
        if (convertView == null) {
            holder = new VH();
            convertView = LayoutInflater.from(context).inflate(R.layout.book_order_person_item, null);
            holder.riv = (PetHeadLayout) convertView.findViewById(R.id.riv);
            holder.tvFamName = (TextView) convertView.findViewById(R.id.tv_fam_name);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvNickName = (TextView) convertView.findViewById(R.id.tv_nick_name);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
            convertView.setTag(holder);
        } else {
            holder = (VH) convertView.getTag();
        }
        // The listener is replaced on each bind so a recycled row opens the entity now shown.
        // Unlike the fam adapter, it sends whatever famId the entity holds.
        holder.riv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("famId",bookOrderEntity.getFamId());
                // The context passed to the constructor must be an Activity for this cast to
                // succeed.
                IntentUtils.startActivity((Activity) context, EntDetailActivity.class, bundle);
            }
        });
        holder.tvFamName.setText(bookOrderEntity.getFamName());
        holder.tvNickName.setText(bookOrderEntity.getNickName());
        holder.tvTime.setText(bookOrderEntity.getSurplusTime());
        // The sub-status must be non-null because equals is called on it; BR01 is shown in fd6062
        // and all other values in c494949.
        if(bookOrderEntity.getBookSubStatus().equals(BookOrderConstant.BookSubStatus.BR01)){
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.fd6062));
        }else {
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.c494949));
        }
        holder.tvStatus.setText(BookOrderConstant.BookSubStatus.getStatusStr(bookOrderEntity.getBookSubStatus()));
        // Unlike the fam adapter, the head here shows the avatar rather than the pet image,
        // together with the sex.
        holder.riv.setPetInfo(bookOrderEntity.getSex(),bookOrderEntity.getAvatar());
        return convertView;
    }

    class VH {
        TextView tvFamName, tvTime, tvNickName, tvStatus;
        PetHeadLayout riv;
    }
}
