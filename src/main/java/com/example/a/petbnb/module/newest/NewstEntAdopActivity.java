/*
 * Host activity that passes its launch extras unchanged as arguments to NewstEntAdopFragment, so
 * the "type" value reaches the fragment.
 */
package com.example.a.petbnb.module.newest;

import android.os.Bundle;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseMultiImgActivity;

public class NewstEntAdopActivity extends BaseMultiImgActivity {

    @Override
    public void initView() {
        setContentView(R.layout.newst_entadop_activity);
        NewstEntAdopFragment newstEntAdopFragment = new NewstEntAdopFragment();
        Bundle bs = getIntent().getExtras();
        newstEntAdopFragment.setArguments(bs);
        // commitAllowingStateLoss commits even after the activity state was saved; the transaction
        // can then be lost if the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.newst_entadop_activity, newstEntAdopFragment).commitAllowingStateLoss();
    }
}
