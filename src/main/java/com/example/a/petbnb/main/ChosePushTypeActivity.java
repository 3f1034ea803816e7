/*
 * Activity whose only behaviour is setting its content layout in initView.
 */
package com.example.a.petbnb.main;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseMultiImgActivity;

public class ChosePushTypeActivity extends BaseMultiImgActivity {
	
	@Override
	public void initView() {
		setContentView(R.layout.choose_push_type);
	}
}
