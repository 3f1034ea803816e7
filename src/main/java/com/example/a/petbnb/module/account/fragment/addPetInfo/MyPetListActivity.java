/*
 * Hosts MyPetListFragment as this screen's only content.
 */
package com.example.a.petbnb.module.account.fragment.addPetInfo;

import android.support.v4.app.FragmentTransaction;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseMultiImgActivity;
import com.example.a.petbnb.module.account.fragment.addPetInfo.fragment.MyPetListFragment;

/**
* @description:我的宠物列表
*/
public class MyPetListActivity extends BaseMultiImgActivity{
    @Override
    public void initView() {
        this.setContentView(R.layout.basic_fragment_layout);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // commitAllowingStateLoss lets the commit go through after state is saved, at the cost of
        // losing it on restore.
        fragmentTransaction.replace(R.id.basic_fragment_layout,new MyPetListFragment()).commitAllowingStateLoss();
    }
}
