/*
 * Screen that offers a choice between registering and logging in. initView only sets the layout,
 * and a click on either text view opens the matching activity.
 */
package com.example.a.petbnb.main;

import android.view.View;
import android.widget.TextView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseMultiImgActivity;
import com.example.a.petbnb.utils.IntentUtils;

import framework.util.viewutil.view.annotation.ViewInject;

public class ChooseLoginOrRegist extends BaseMultiImgActivity implements View.OnClickListener {

	@ViewInject(R.id.tv_regist)
	TextView tvRegsit;

	@ViewInject(R.id.tv_login)
	TextView tvLogin;

	@Override
	public void initView() {
		setContentView(R.layout.choose_login_or_regist);
	}

	@Override
	public void onClick(View v) {
		if(v.equals(tvRegsit)){
			IntentUtils.startActivity(this, RegistActivity.class,null);
		}else if(v.equals(tvLogin)){
			IntentUtils.startActivity(this, LoginActivity.class,null);
		}
		// This runs for any click, even one on a view that matches neither field, so every click
		// closes this screen.
		this.finish();
	}
}
