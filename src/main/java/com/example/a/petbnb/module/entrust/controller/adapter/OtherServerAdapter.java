/*
 * Renders one row per extra service with its name, a per-use price and an optional icon. Rows are
 * reused through a VH holder stored as the view tag. Icons are loaded by one AbImageDownloader
 * that all rows of the adapter share. A positive price shows the currency sign and amount in red,
 * and any other price shows "免费".
 */
package com.example.a.petbnb.module.entrust.controller.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.BaseListAdapter;

import com.example.a.petbnb.R;
import com.example.a.petbnb.entity.responseEntity.fosterageFameDetailresult.FamService;
import com.example.a.petbnb.utils.StringUtil;

import framework.android.bitmap.util.RecyclingImageView;
import framework.util.loadimageFramework.AbImageDownloader;

import java.util.List;

public class OtherServerAdapter extends BaseListAdapter<FamService> {
	private final AbImageDownloader downloader;

	private final int color;

	public OtherServerAdapter(List<FamService> list, Context context) {

		super(list, context);
		color = context.getResources().getColor(R.color.fd6062);
		// Built once per adapter with 100 by 100 sizes and defult_loading as the placeholder
		// drawable.
		downloader = new AbImageDownloader(context, 100, 100,
				R.drawable.defult_loading);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final FamService entity = list.get(position);
		final VH vh;
		if (convertView == null) {
			vh = new VH();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.other_server_item, null);

			vh.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			vh.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
			vh.ivIcon = (RecyclingImageView) convertView
					.findViewById(R.id.iv_icon);
			convertView.setTag(vh);
		} else {
			vh = (VH) convertView.getTag();
		}
		vh.tvName.setText(entity.getServiceName());
		if (entity.getServicePrice() > 0) {
			// The text has the form "¥<amount>/次", and indexOf finds where "/次" starts, so the red
			// span below covers only the sign and the amount.
			String content = "¥" + StringUtil.subZeroAndDot("" + entity.getServicePrice()) + "/次";
			int lastIndexOf = content.indexOf("/次");
			SpannableStringBuilder spanBuilder = new SpannableStringBuilder(content);
			spanBuilder.setSpan(new ForegroundColorSpan(Color.RED), 0, lastIndexOf,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			vh.tvPrice.setText(spanBuilder);
		}else{
			vh.tvPrice.setText("免费");
		}
		String url = entity.getIcon();
		// An empty or null URL hides the icon with GONE so it takes no space. The visible branch
		// resets the flag on recycled rows.
		if (!TextUtils.isEmpty(url)) {
			vh.ivIcon.setVisibility(View.VISIBLE);
			downloader.display(vh.ivIcon, entity.getIcon());
		} else {
			vh.ivIcon.setVisibility(View.GONE);
		}
		return convertView;
	}

	class VH {
		TextView tvName, tvPrice;
		RecyclingImageView ivIcon;
	}

}
