/*
 * Inflates modify_activity and fills its modify_activity container with a new ModifyFragment,
 * committing with state loss allowed.
 */
package com.example.a.petbnb.module.account.fragment.activity;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseMultiImgActivity;
import com.example.a.petbnb.module.account.fragment.ModifyFragment;

public class ModifyActivity extends BaseMultiImgActivity {
    @Override
    public void initView() {
        setContentView(R.layout.modify_activity);
        getSupportFragmentManager().beginTransaction().replace(R.id.modify_activity,new ModifyFragment()).commitAllowingStateLoss();
    }
}
