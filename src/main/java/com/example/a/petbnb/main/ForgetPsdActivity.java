/*
 * Activity that sets its layout and then puts a new ForgetPsdFragment into that layout's
 * container. The commit is allowed even after state is saved.
 */
package com.example.a.petbnb.main;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseMultiImgActivity;
import com.example.a.petbnb.main.fragment.ForgetPsdFragment;

public class ForgetPsdActivity extends BaseMultiImgActivity {
	@Override
	public void initView() {

		setContentView(R.layout.forget_psd_activity);

		getSupportFragmentManager().beginTransaction().replace(R.id.froget_psd_activity, new ForgetPsdFragment()).commitAllowingStateLoss();
	}
}
