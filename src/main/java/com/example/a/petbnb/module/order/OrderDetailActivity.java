/*
 * Shows order details by placing OrderDetailFragment in the basic fragment container, with
 * commitAllowingStateLoss so the commit does not throw if the state has already been saved.
 */
package com.example.a.petbnb.module.order;

import android.support.v4.app.FragmentTransaction;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseMultiImgActivity;
import com.example.a.petbnb.module.order.fragment.OrderDetailFragment;

public class OrderDetailActivity extends BaseMultiImgActivity{

  @Override public void initView() {
    setContentView(R.layout.basic_fragment_layout);
    FragmentTransaction tc =getSupportFragmentManager().beginTransaction();
    FragmentTransaction replace=tc.replace(R.id.basic_fragment_layout,new OrderDetailFragment());
    replace.commitAllowingStateLoss();
  }
}
