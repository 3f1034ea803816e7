/*
 * Shows FullAreaFragment in the simple_area_activity container and closes with a bottom fade
 * animation on back.
 */
package com.example.a.petbnb.main.Area;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseMultiImgActivity;
import com.example.a.petbnb.main.Area.fragment.FullAreaFragment;

public class FullAreaActivity extends BaseMultiImgActivity {
    @Override
    public void initView() {
        setContentView(R.layout.simple_area_activity);
        getSupportFragmentManager().beginTransaction().replace(R.id.simple_area_activity,new FullAreaFragment()).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        finish();
        // Called right after finish so the animation pair applies to this closing transition.
        overridePendingTransition(R.anim.bottom_fade_in,R.anim.bottom_fade_out);

    }
}
