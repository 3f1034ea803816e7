/*
 * Hosts the fostering-log screen: it sets a single-container layout and puts a new EntLogFragment
 * in it, which does all the loading and display.
 */
package com.example.a.petbnb.module.account.fragment.entlog;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseMultiImgActivity;
import com.example.a.petbnb.module.account.fragment.entlog.fragment.EntLogFragment;

/**
 *
 *  寄养日志activity
 */

public class EntLogActivity extends BaseMultiImgActivity{


    @Override
    public void initView() {
        setContentView(R.layout.basic_fragment_layout);
        getSupportFragmentManager().beginTransaction().replace(R.id.basic_fragment_layout,new EntLogFragment()).commitAllowingStateLoss();
    }
}
