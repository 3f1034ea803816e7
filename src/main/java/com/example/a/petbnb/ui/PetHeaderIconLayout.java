/*
 * Tappable pet avatar that opens the photo-pick dialog and shows either a local image or a remote
 * one. It stores both a url and a local path. When both are set, the non-empty path wins, and the
 * getters return the stored values for a form to read.
 */
package com.example.a.petbnb.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.a.petbnb.R;
import com.example.a.petbnb.main.util.ChooseDialogUtil;
import com.example.a.petbnb.utils.ImageUtils;
import com.example.a.petbnb.utils.photoPick.CropParams;

import framework.ui.roundedimage.RoundedImageView;
import framework.util.viewutil.ViewUtils;
import framework.util.viewutil.view.annotation.ViewInject;

public class PetHeaderIconLayout extends RelativeLayout implements View.OnClickListener{

	@ViewInject(R.id.iv_icon)
	RoundedImageView iv_icon;

	private String url;
	private String path;
	/**
	 * Optional extra callback, run after the pick dialog is opened, with this layout passed as the
	 * clicked view.
	 */
	public View.OnClickListener clickChoosePickPhotoListener;
	public PetHeaderIconLayout(Context context) {
		super(context);
		initView();
	}



	public String getUrl() {
		return url;
	}
	public String getPath() {
		return path;
	}


	public void setClickChoosePickPhotoListener(View.OnClickListener clickChoosePickPhotoListener) {
		this.clickChoosePickPhotoListener = clickChoosePickPhotoListener;
	}

	private void initView() {
		View inflate = LayoutInflater.from(getContext()).inflate(R.layout.pet_header_icon_layout, null);
		ViewUtils.inject(this,inflate);
		iv_icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The click is set on this outer layout, so a tap anywhere in it opens the dialog.
		setOnClickListener(this);
		addView(inflate,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
	}

	public PetHeaderIconLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public PetHeaderIconLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}
	/**
	 * The url is stored even when it is not shown. With a path already set, the local file is
	 * reloaded instead of the remote image.
	 */
	public void setUrl(String url) {
		this.url = url;
		if (!TextUtils.isEmpty(path)) {
			ImageUtils.loadLocalImage(path, iv_icon);
		}else if(!TextUtils.isEmpty(url)){
			ImageUtils.loadPetImage(url, iv_icon);
		}
	}

	/**
	 * A null or empty path only clears the field and leaves the current image in place; it does
	 * not fall back to the url.
	 */
	public void setPath(String path) {
		this.path = path;
		if (!TextUtils.isEmpty(path)) {
			ImageUtils.loadLocalImage(path, iv_icon);
		}
	}


	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public PetHeaderIconLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView();
	}

	@Override
	public void onClick(View v) {
		// A new CropParams is created for each tap, and the context must be an Activity for this
		// cast.
		ChooseDialogUtil.showChoosePickDialog((Activity) getContext(),new CropParams());
		if (clickChoosePickPhotoListener != null){
			clickChoosePickPhotoListener.onClick(this);
		}
	}
}
