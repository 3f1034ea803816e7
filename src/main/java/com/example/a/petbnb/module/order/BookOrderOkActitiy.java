/*
 * Success screen shown after placing a booking or after paying. The optional type extra chooses
 * which one: with no type it titles the screen as a booking success and shows the order number,
 * and with any type it shows a payment success. The next button leads either to the order list or
 * to the pay-order list, as set by the NEED_TO_STAY_ENT extra.
 */
package com.example.a.petbnb.module.order;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.entity.UserEntity;
import com.example.a.petbnb.main.PetBasicActivity;
import com.example.a.petbnb.module.account.fragment.activity.NewOrderListActivity;
import com.example.a.petbnb.utils.User.UserUtil;

import framework.util.LoggerUtils;
import framework.util.viewutil.view.annotation.ViewInject;
import framework.util.viewutil.view.annotation.event.OnClick;

public class BookOrderOkActitiy extends PetBasicActivity implements View.OnClickListener {
  @ViewInject(R.id.iv_ok) ImageView ivOk;
  @ViewInject(R.id.tv_order_no) TextView tvOrderNo;
  private AnimationDrawable animationDrawable;
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override public String setTopCenterText() {
    // An empty or missing type means a booking success, and any non-empty type means a payment
    // success.
    return TextUtils.isEmpty(type)?"预约下单成功":"支付成功";
  }

  private boolean isBook;
  private boolean isFam;
  private String orderNo;
  private UserEntity userEntity;
  private String type;
  public static String TYPE="type";
  public static String TYPE_PAY_ORDER="type_pay_order";
  private boolean needToStayEnt;

  @Override public void initView() {

    // Extras are read before super.initView(), so type is already set when the base setup runs,
    // and setTopCenterText reads it.
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
       type = bundle.getString(TYPE);
      isBook = bundle.getBoolean(BookOrderConstant.IS_BOOK);
      isFam = bundle.getBoolean("IS_FAM");
      orderNo = bundle.getString("orderNo");
      needToStayEnt = bundle.getBoolean("NEED_TO_STAY_ENT");
      LoggerUtils.infoN("BOOK_ORDER_COMMIT", "orderNo" + ":" + orderNo);
    }
    super.initView();
    userEntity = UserUtil.getUserEntity();
    // The layout's image must carry an AnimationDrawable, or this cast fails. The animation is
    // stopped again in onDestroy.
    animationDrawable = (AnimationDrawable) ivOk.getDrawable();
    animationDrawable.start();
    if(TextUtils.isEmpty(type)){
      tvOrderNo.setText(isNull("订单号:" + orderNo, ""));
    }else {
      tvOrderNo.setText("支付成功");
    }
  }

  @Override public ViewContent getViewContent() {
    return new ViewContent(R.layout.order_ok_actity, this);
  }

  @Override public View getedt() {
    return null;
  }

  @OnClick(R.id.tv_next)
  @Override public void onClick(View v) {
    if (v.getId() == R.id.tv_next) {
      if (!needToStayEnt) {
        // Without NEED_TO_STAY_ENT, goes to the order list for the person or family side, passing
        // 1, and closes this screen.
        NewOrderListActivity.startNewOrderListActivity(this, isFam, 1);
        finish();
      } else {
        Bundle bundle = new Bundle();
        bundle.putBoolean("NEED_TO_STAY_ENT", needToStayEnt);
        Intent intent = new Intent(this, PayOrderListActivity.class);
        // SINGLE_TOP means that if the pay-order list is already on top, it receives the intent
        // through onNewIntent instead of a new copy being created. PayOrderListActivity passes
        // that intent on to its fragment.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (bundle != null) {
          intent.putExtras(bundle);
        }
        startActivity(intent);
        finish();
      }
    }
  }

  @Override protected void onDestroy() {
    animationDrawable.stop();
    super.onDestroy();
  }

}
