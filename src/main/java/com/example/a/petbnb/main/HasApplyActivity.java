/*
 * Activity for the signed-up screen; it only sets a generic fragment layout.
 */
package com.example.a.petbnb.main;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseMultiImgActivity;

/**
 * 已报名界面
 */
public class HasApplyActivity extends BaseMultiImgActivity {
	@Override
	public void initView() {
		setContentView(R.layout.basic_fragment_layout);
	}
}
