/*
 * Hosts PayOrderListFragment in the basic fragment container. Intents that reach the running
 * activity, for example those launched with SINGLE_TOP from the booking success screen, are passed
 * on to that fragment.
 */
package com.example.a.petbnb.module.order;

import android.content.Intent;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseMultiImgActivity;
import com.example.a.petbnb.module.order.fragment.PayOrderListFragment;

public class PayOrderListActivity extends BaseMultiImgActivity{
  private PayOrderListFragment payOrderListFragment;
  @Override public void initView() {
    setContentView(R.layout.basic_fragment_layout);
    payOrderListFragment = new PayOrderListFragment();
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.basic_fragment_layout, payOrderListFragment)
      .commitAllowingStateLoss();
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Relies on initView having created the fragment; the new intent is passed on to it and is not
    // handled here.
    payOrderListFragment.getNewIntent(intent);
  }
}
