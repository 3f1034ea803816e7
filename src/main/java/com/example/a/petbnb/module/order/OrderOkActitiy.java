/*
 * Static booking-success screen that only sets the title and layout, with no data or actions of
 * its own.
 */
package com.example.a.petbnb.module.order;

import android.view.View;

import com.example.a.petbnb.R;
import com.example.a.petbnb.main.PetBasicActivity;

public class OrderOkActitiy extends PetBasicActivity {
  @Override public String setTopCenterText() {
    return "预约下单成功";
  }

  @Override public ViewContent getViewContent() {
    return new ViewContent(R.layout.order_ok_actity,this);
  }

  @Override public View getedt() {
    return null;
  }
}
