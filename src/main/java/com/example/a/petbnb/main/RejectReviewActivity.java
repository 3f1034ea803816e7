/*
 * Places a RejectReviewFragment in basic_fragment_layout and hands it this activity's intent
 * extras as its arguments.
 */
package com.example.a.petbnb.main;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseMultiImgActivity;
import com.example.a.petbnb.module.account.fragment.RejectReviewFragment;

/**
 * Description 审核失败重新填写页面
 */
public class RejectReviewActivity extends BaseMultiImgActivity{
    @Override
    public void initView() {
        setContentView(R.layout.basic_fragment_layout);
        RejectReviewFragment rejectReviewFragment=new RejectReviewFragment();
        // Extras are passed as they are; the fragment gets null arguments when the intent has
        // none.
        rejectReviewFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.basic_fragment_layout,rejectReviewFragment).
                commitAllowingStateLoss();
    }
}
