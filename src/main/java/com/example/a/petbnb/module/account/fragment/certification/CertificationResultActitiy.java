/*
 * A screen with a null title that shows the c_result_actity layout through the base activity's
 * content mechanism and adds nothing beyond the base setup.
 */
package com.example.a.petbnb.module.account.fragment.certification;

import android.view.View;

import com.example.a.petbnb.R;
import com.example.a.petbnb.main.PetBasicActivity;

public class CertificationResultActitiy extends PetBasicActivity {

    @Override
    public String setTopCenterText() {
        return null;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public PetBasicActivity.ViewContent getViewContent() {
        return new PetBasicActivity.ViewContent(R.layout.c_result_actity, this);
    }

    @Override
    public View getedt() {
        return null;
    }
}
