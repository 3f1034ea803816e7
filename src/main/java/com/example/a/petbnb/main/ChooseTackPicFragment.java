/*
 * Fragment that inflates a layout with capture and gallery text views and binds them through field
 * injection. Its initView is empty, so this class attaches no handlers to those views.
 */
package com.example.a.petbnb.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseImageFragment;

import framework.util.viewutil.view.annotation.ViewInject;

public class ChooseTackPicFragment extends BaseImageFragment {

	@ViewInject(R.id.tv_capture)
	TextView tvCapture;

	@ViewInject(R.id.tv_gallery)
	TextView tvGallery;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return injectView(inflater,R.layout.tack_pic_layout,false,this);
	}

	@Override
	public void initView() {

	}

}
