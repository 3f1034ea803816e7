/*
 * Pet avatar with a sex marker, inflated from pet_head_layout and filled through setPetInfo.
 */
package com.example.a.petbnb.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.a.petbnb.R;
import com.example.a.petbnb.utils.ImageUtils;

import framework.ui.roundedimage.RoundedImageView;
import framework.util.viewutil.ViewUtils;
import framework.util.viewutil.view.annotation.ViewInject;

public class PetHeadLayout extends RelativeLayout{

	@ViewInject(R.id.iv)
	private RoundedImageView headIcon;
	@ViewInject(R.id.iv_sex)
	private ImageView sexImage;

	public PetHeadLayout(Context context) {
		super(context);
		initView();
	}

	public PetHeadLayout(Context context, AttributeSet attrs) {
		super(context,attrs);
		initView();
	}

	public PetHeadLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context,attrs,defStyle);
		initView();
	}

	/**
	 * The avatar is center-cropped into the rounded view. Sex "1" picks icon_man and any other
	 * non-empty value picks icon_woman; null or empty leaves the previous marker.
	 */
	public void setPetInfo(String sex, String head){
		headIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageUtils.loadPetImage(head, headIcon);
		if(!TextUtils.isEmpty(sex)){
			sexImage.setImageResource(sex.equals("1")?R.drawable.icon_man:R.drawable.icon_woman);
		}
	}

	private void initView() {
		// The inflated view is attached with default parameters, since inflating without a parent
		// drops its root layout attributes.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.pet_head_layout,null);
		ViewUtils.inject(this,view);

		addView(view);
	}

}
