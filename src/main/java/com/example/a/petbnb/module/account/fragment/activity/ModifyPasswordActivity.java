/*
 * Uses the same modify_activity layout and container as ModifyActivity but places a new
 * ModifyPasswordFragment there, committing with state loss allowed.
 */
package com.example.a.petbnb.module.account.fragment.activity;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseMultiImgActivity;
import com.example.a.petbnb.module.account.fragment.ModifyPasswordFragment;

public class ModifyPasswordActivity extends BaseMultiImgActivity {
    @Override
    public void initView() {
        setContentView(R.layout.modify_activity);
        getSupportFragmentManager().beginTransaction().replace(R.id.modify_activity,new ModifyPasswordFragment()).commitAllowingStateLoss();
    }
}
