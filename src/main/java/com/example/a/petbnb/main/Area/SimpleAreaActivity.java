/*
 * Shows a SimpleAreaFragment in the simple_area_activity container, committing with
 * commitAllowingStateLoss so the commit is not rejected after state is saved.
 */
package com.example.a.petbnb.main.Area;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseMultiImgActivity;
import com.example.a.petbnb.main.Area.fragment.SimpleAreaFragment;

public class SimpleAreaActivity extends BaseMultiImgActivity {

    @Override
    public void initView() {
        setContentView(R.layout.simple_area_activity);
        getSupportFragmentManager().beginTransaction().replace(R.id.simple_area_activity, new SimpleAreaFragment()).commitAllowingStateLoss();

    }

}
