/*
 * An activity built on the multi-image base class whose view setup does nothing.
 */
package com.example.a.petbnb.module.account.fragment.applyforentfamily;

import com.example.a.petbnb.base.BaseMultiImgActivity;

public class ApplyForEntFamilyActivity extends BaseMultiImgActivity {

    @Override
    public void initView() {
    }
}
