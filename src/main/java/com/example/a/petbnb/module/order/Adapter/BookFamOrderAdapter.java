/*
 * Binds a list of booking orders to rows of the book_order_fam_item layout, showing pet details, a
 * colored status and the remaining time. getView inflates a row once and keeps its views in a VH
 * holder stored as the view tag. Recycled rows reuse that holder and are refilled from the entity
 * at the given position. Tapping the pet head opens EntDetailActivity with the order's famId.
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

import framework.android.bitmap.util.ImageFetcherUtils;

import java.util.List;

public class BookFamOrderAdapter extends BaseListAdapter<BookOrderEntity> {


    public BookFamOrderAdapter(List<BookOrderEntity> list, Context context) {
        super(list, context);
        new ImageFetcherUtils.BuildParams().setImgSize(100, 80);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Declared final so the click listener created below can capture the entity for this
        // position.
        final BookOrderEntity entity = list.get(position);
        VH holder;
        // A new row is inflated and its views looked up once; a recycled row fetches the same VH
        // from its tag, so every inflated row must get a holder before it is reused.
        if (convertView == null) {
            holder = new VH();
            convertView = LayoutInflater.from(context).inflate(R.layout.book_order_fam_item, null);
            holder.tvAge = (TextView) convertView.findViewById(R.id.tv_age);
            holder.tvBreadName = (TextView) convertView.findViewById(R.id.tv_breed_name);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tvNickName = (TextView) convertView.findViewById(R.id.tv_nick_name);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvPettypeName = (TextView) convertView.findViewById(R.id.tv_pettype_name);

            holder.riv = (PetHeadLayout) convertView.findViewById(R.id.riv);
            convertView.setTag(holder);
        } else {
            holder = (VH) convertView.getTag();
        }
        // The listener is set again on every bind because a recycled view may have held a
        // different entity; without this a tap would open the wrong record.
        holder.riv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a positive famId starts the detail screen; zero or a negative id makes the
                // tap do nothing.
                if (entity.getFamId() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("famId",entity.getFamId());
                    // The cast needs the adapter's context to be an Activity.
                    IntentUtils.startActivity((Activity) context, EntDetailActivity.class, bundle);
                }
            }
        });
        holder.tvAge.setText(entity.getAgeStr());
        holder.tvNickName.setText(entity.getPetNickName());
        holder.tvBreadName.setText(entity.getBreedName());

        // For example, pettypeName "Dog" and weightStr "5kg" give "(Dog)  5kg", with two spaces
        // before the weight.
        holder.tvPettypeName.setText("(" + entity.getPettypeName() + ")" + "  " + entity.getWeightStr());
        holder.riv.setPetInfo(entity.getSex(),entity.getPetImg());
        // equals is called on the sub-status, so each entity must carry a non-null sub-status;
        // BR01 gets the fd6062 color and every other value gets c494949.
        if(entity.getBookSubStatus().equals(BookOrderConstant.BookSubStatus.BR01)){
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.fd6062));
        }else {
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.c494949));
        }
        holder.tvStatus.setText(BookOrderConstant.BookSubStatus.getStatusStr(entity.getBookSubStatus()));
        holder.tvTime.setText(entity.getSurplusTime());
        return convertView;
    }

    class VH {
        TextView tvAge, tvBreadName, tvNickName, tvTime, tvStatus, tvPettypeName;
        PetHeadLayout riv;
    }
}
