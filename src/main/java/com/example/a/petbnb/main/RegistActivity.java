/*
 * Hosts RegistFragment in the regist_activity container and hides the soft keyboard before back
 * navigation.
 */
package com.example.a.petbnb.main;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseMultiImgActivity;
import com.example.a.petbnb.main.fragment.RegistFragment;

public class RegistActivity extends BaseMultiImgActivity{
    @Override
    public void initView() {
        setContentView(R.layout.regist_activity);
        getSupportFragmentManager().beginTransaction().replace(R.id.regist_activity,new RegistFragment())
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard before the base back handling closes the screen.
        hideSoftInput();
        super.onBackPressed();
    }
}
