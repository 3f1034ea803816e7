/*
 * Renders one row per pet-type entry with its icon, name, a weight range and a nightly price.
 * getView reuses rows through a VH holder kept as the view's tag. Three of the holder's views are
 * looked up by id, and the weight view is filled by ViewUtils.inject from its annotation. A
 * positive price is shown with the currency sign and amount in red, and any other price shows
 * "免费".
 */
package com.example.a.petbnb.module.entrust.controller.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseListAdapter;

import com.example.a.petbnb.R;
import com.example.a.petbnb.entity.responseEntity.fosterageFameDetailresult.FramPetype;
import com.example.a.petbnb.utils.ImageUtils;
import com.example.a.petbnb.utils.StringUtil;

import framework.util.viewutil.ViewUtils;
import framework.util.viewutil.view.annotation.ViewInject;

import java.util.List;

public class DetailTypeAdapter extends BaseListAdapter<FramPetype> {

	private final int color;

	public DetailTypeAdapter(List<FramPetype> list, Context context) {
		
		super(list, context);
		color = context.getResources().getColor(R.color.fd6062);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final FramPetype entity = list.get(position);
		final VH vh;
		if (convertView == null) {
			vh = new VH();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.detail_type_item, null);
			vh.iv = (ImageView) convertView.findViewById(R.id.iv);
			vh.tvType = (TextView) convertView.findViewById(R.id.tv_type);
			vh.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
			// Only tv_pet_weight carries @ViewInject, so this call is what fills it; the other
			// three fields are assigned above.
			ViewUtils.inject(vh,convertView);
			convertView.setTag(vh);
		} else {
			vh = (VH) convertView.getTag();
		}
		// A pet type code of "102" shows only a lower bound, e.g. min 20 gives "(20 Kg+) ", while
		// any other code shows "(min ~ maxKg)".
		if (entity.getPettypeCode().equals("102")) {
			vh.tv_pet_weight.setText("(" + entity.getMinWeight() + " Kg+) ");
		} else {
			vh.tv_pet_weight.setText("(" + entity.getMinWeight() + " ~ "
					+ entity.getMaxWeight() + "Kg)");

		}
		// INVISIBLE keeps the row's layout space. Both branches set visibility because a recycled
		// row may still carry the state of an earlier entry.
		if ((entity.getMinWeight() == 0 && entity.getMaxWeight() == 0)|| entity.getMinWeight()>entity.getMaxWeight()) {
			vh.tv_pet_weight.setVisibility(View.INVISIBLE);
		}else{
			vh.tv_pet_weight.setVisibility(View.VISIBLE);
		}
		
			ImageUtils.loadImageNoPic(entity.getIcon(), vh.iv);
			if (entity.getPrice() > 0) {
				vh.tvPrice.setText("¥" + StringUtil.subZeroAndDot("" + entity.getPrice()) + "/晚");
				String content = vh.tvPrice.getText().toString();
				int lastIndexOf = content.indexOf("/晚");
				// The span runs from 0 to the index of "/晚", so only "¥" and the amount turn red
				// and the suffix keeps the default colour.
				SpannableStringBuilder spanBuilder = new SpannableStringBuilder(content);
				spanBuilder.setSpan(new ForegroundColorSpan(Color.RED), 0, lastIndexOf,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				vh.tvPrice.setText(spanBuilder);
			}else{
				vh.tvPrice.setText("免费");
			}
			vh.tvType.setText(entity.getPettypeName());
			return convertView;
		
	}
	
	
	/**
	 * Per-row view holder, created once per inflated row and stored with setTag.
	 */
	class VH {
		ImageView iv;
		TextView tvType,tvPrice;
		@ViewInject(R.id.tv_pet_weight)
		TextView tv_pet_weight;
	}
	
	
}
