/*
 * Shows the details of one foster order to either the caregiver side (IS_FAM true) or the member
 * side, and keeps the view in step with order, payment and coupon changes. initView reads the
 * order number and side flag from the intent, registers with PayOrderUtil, NewOrderService and
 * EventBus, and calls loadDate. loadDate posts the order number to a side-specific endpoint,
 * parses the result into entity and calls createPublicView, which rebuilds every section from that
 * entity. Most status and payment callbacks simply reload. currentCoupon is shared by the coupon
 * picker callbacks, the coupon row, the payable amount and the pay dialog, and onDestroy undoes
 * the four registrations.
 */
package com.example.a.petbnb.module.account.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseApplication;

import com.example.a.petbnb.R;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.NewOrderDetailEntity;
import com.example.a.petbnb.main.PetBasicActivity;
import com.example.a.petbnb.main.util.ChooseDialogUtil;
import com.example.a.petbnb.module.Coupon.CouponActivity;
import com.example.a.petbnb.module.Coupon.entity.CouponItem;
import com.example.a.petbnb.module.account.fragment.adapter.NewOrderListAdapter;
import com.example.a.petbnb.module.account.fragment.addPetInfo.entity.PetItemEntity;
import com.example.a.petbnb.module.account.fragment.addPetInfo.entity.PetServerList;
import com.example.a.petbnb.module.order.OrderPetAdapter;
import com.example.a.petbnb.module.order.entity.RefundEntity;
import com.example.a.petbnb.module.order.fragment.pay.util.PayOrderUtil;
import com.example.a.petbnb.server.NewOrderService;
import com.example.a.petbnb.server.listener.IBaseObseveListener;
import com.example.a.petbnb.ui.LoadingDialog;
import com.example.a.petbnb.ui.custom.PetMemberLayout;
import com.example.a.petbnb.ui.wheel.util.WheelUtil;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.IntentUtils;
import com.example.a.petbnb.utils.StringUtil;

import de.greenrobot.event.EventBus;

import framework.util.LoggerUtils;
import framework.util.viewutil.ViewUtils;
import framework.util.viewutil.view.annotation.ViewInject;
import framework.util.viewutil.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情
 * 
 */
public class NewOrderDetailActivity extends PetBasicActivity implements
		View.OnClickListener, WheelUtil.OnCouponChooseListener, IBaseObseveListener,
		NewOrderService.OrderStatusListner, PayOrderUtil.PayListener {
	@ViewInject(R.id.pmf)
	PetMemberLayout pmf;
	@ViewInject(R.id.tv_order_status)
	TextView tv_order_status;
	@ViewInject(R.id.tv_order_no)
	TextView tv_order_no;
	@ViewInject(R.id.tv_start_time)
	TextView tv_start_time;
	@ViewInject(R.id.tv_end_time)
	TextView tv_end_time;
	@ViewInject(R.id.ll_add_pay_list)
	LinearLayout ll_add_pay_list;
	@ViewInject(R.id.tv_price_info)
	TextView tv_price_info;
	@ViewInject(R.id.tv_amount)
	TextView tv_amount;
	@ViewInject(R.id.add_pet_info_layout)
	LinearLayout add_pet_info_layout;
	@ViewInject(R.id.ll_btn)
	LinearLayout ll_btn;
	@ViewInject(R.id.rl_modify_price)
	RelativeLayout rl_modify_price;
	@ViewInject(R.id.ll_other)
	LinearLayout ll_other;
	@ViewInject(R.id.ll_content)
	LinearLayout ll_content;

	@ViewInject(R.id.tv_watch)
	TextView tv_watch;

	@ViewInject(R.id.tv_pay_amount)
	TextView tv_pay_amount;

	/**
	 * The inflated coupon row while it sits in ll_other. It is null until the member side first
	 * loads an order in status S3, and setCouponView does nothing while it is null.
	 */
	private View couponView;
	private String orderNo;
	private boolean isFam;
	private NewOrderDetailEntity entity;
	/**
	 * Created on the first createButtonViews call and reused on later reloads, so it keeps
	 * wrapping the same ll_btn.
	 */
	private NewOrderListAdapter.ViewHodle viewHodle;
	private double modifyPrice;

	@ViewInject(R.id.tv_coupon_title)
	TextView tv_coupon_title;
	@ViewInject(R.id.tv_coupon_price)
	TextView tv_coupon_price;
	@ViewInject(R.id.tv_coupon_info)
	TextView tv_coupon_info;

	@ViewInject(R.id.tv_coupon_hint)
	TextView tv_coupon_hint;

	@ViewInject(R.id.tv_discount_view)
	TextView tv_discount_view;

	@Override
	public String setTopCenterText() {
		return getString(R.string.order_detail);
	}

	private int famColor;

	@Override
	public void initView() {
		// orderNo and isFam must be set before loadDate runs, because loadDate uses them to build
		// the request body and pick the endpoint.
		famColor = getResources().getColor(R.color.F9AA00);
		orderNo = getIntent().getStringExtra("ORDER_NO");
		isFam = getIntent().getBooleanExtra("IS_FAM", false);
		super.initView();
		PayOrderUtil.regisPayListener(this);
		NewOrderService.newInstance().registOrderStatusListner(this);
		this.loadDate(false);
		NewOrderService.newInstance().registRefreshListener(this);
		EventBus.getDefault().register(this);
	}

	@Override
	public void loadDate(boolean date) {
		super.loadDate(date);
		// The dialog is dismissed on every exit: success with any error code, HTTP failure, and a
		// JSON build error.
		final LoadingDialog loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
		String url = null;
		if (isFam) {
			url = PetbnbUrl.FOSTORDER_FAM_DETAIL_0;
		} else {
			url = PetbnbUrl.FOSTORDER_MEMBER_DETAIL_0;
		}
		try {
			JSONObject json = new JSONObject();
			json.put("orderNo", orderNo);
			AsyncDownloadUtils.getJsonToPost(this, url, json,
					new AsyncDownloadUtils.JsonHttpHandler() {
						@Override
						public void onSuccess(int statusCode, JSONObject response) {
							if (response != null) {
								LoggerUtils.infoN("order_detail:",
										response.toString());
								// Only error code "0" replaces entity and redraws. Any other code
								// leaves the previous entity and views in place, and on the first
								// load nothing is drawn.
								if (response.optString(PetbnbUrl.ERROR_CODE)
										.equals("0")) {
									String result = response
											.optJSONObject("result").toString();
									entity = BaseApplication.gson.fromJson(
											result,
											NewOrderDetailEntity.class);
									createPublicView();
								}

							}
							loadingDialog.dismiss();
						};

						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
							loadingDialog.dismiss();
						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
			loadingDialog.dismiss();
		}
	}

	/**
	 * The order matters. createCouponView can set currentCoupon from entity.useCoupon, and
	 * createButtonViews then reads it for the pay amount. createModifyView runs after
	 * createPayListAndAmountView so its colour and strike-through on tv_amount win. The sections
	 * added to ll_other appear in call order: refunds, coupon, then remarks.
	 */
	private void createPublicView() {
		createFamView();// 保姆信息
		createPetView();// 爱宠信息
		createTimeView();// 时间信息
		createPayListAndAmountView();// 服务项目及时间
		createModifyView();// 费用修改
		createRefundView();// 退款详情
		createCouponView();// 优惠券
		createFosterRemarkView();// 看护备注
		createButtonViews();// 按钮
	}

	private void createButtonViews() {
		if (viewHodle == null)
			viewHodle = new NewOrderListAdapter.ViewHodle(ll_btn);
		// The pay listener reads currentCoupon when it is clicked, not when it is created, so a
		// coupon picked after this rebuild still reaches the pay dialog.
		viewHodle.createButtons(entity, isFam, this, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ChooseDialogUtil.showPayDialog(NewOrderDetailActivity.this,
						entity, currentCoupon);
			}
		});

		// A reload resets this text from the entity. A coupon kept in currentCoupon is
		// subtracted here on the member side while the order waits for payment (S3).
		if (isFam)
			tv_pay_amount.setText(entity.getLastOrderAmountStr());
		else if (currentCoupon != null && "S3".equals(entity.getOrderShowStatus()))
			calculationcPayAmount();
		else
			tv_pay_amount.setText(entity.getPayAmountStr());

		SpannableStringBuilder builder = entity.getDiscountStr(this);
		// The discount line is shown only on the member side and only when the entity returns a
		// non-null builder.
		if (builder == null || isFam) {
			tv_discount_view.setVisibility(View.GONE);
		} else {
			tv_discount_view.setVisibility(View.VISIBLE);
			tv_discount_view.setText(builder);
		}
	}

	private void createModifyView() {
		boolean canModify = entity.isCanModifyPrice();
		TextView tv_discout = (TextView) rl_modify_price
				.findViewById(R.id.tv_discount);
		// When a preferential amount exists, the full amount is greyed and struck through and the
		// discount is shown next to it. For example, a preferential amount of 20 gives a struck
		// total plus the discount text.
		boolean isDiscount = entity.getPreferentialAmount() > 0;
		if (isDiscount) {
			tv_discout.setText(entity.getPreferentialAmountStr());
			tv_amount.setTextColor(getResources().getColor(R.color.aaaaaa));
			tv_amount.getPaint().setFlags(
					Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
		} else {
			tv_amount
					.setTextColor(isFam ? famColor : getResources().getColor(
							R.color.fd6062));
			// The flags are reset here because the same tv_amount Paint keeps the strike-through
			// from an earlier load that had a discount.
			tv_amount.getPaint().setFlags(0);// 默认普通画笔
			tv_discout.setText("");
		}
		// The price-modify row appears only for the caregiver while the order is in status S1. In
		// every other case it is hidden so it does not survive a reload.
		if (isFam && entity.getOrderShowStatus().equals("S1")) {
			rl_modify_price.setVisibility(View.VISIBLE);
			rl_modify_price.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ChooseDialogUtil.showModifyPriceDialog(
							NewOrderDetailActivity.this,
							entity.getAmountStr(), entity.getOrderNo(),
							new NewOrderService.IModifyPriceListener() {

								@Override
								public void modifyPrice(String price) {
								}
							});
				}
			});
		} else {
			rl_modify_price.setVisibility(View.GONE);
		}
	}

	/**
	 * Set by onCompleter, by onEvent, and by createCouponView when no coupons are available but
	 * the order already carries one. Read by setCouponView, calculationcPayAmount, the pay dialog
	 * and the CouponActivity bundle.
	 */
	CouponItem currentCoupon;

	/**
	 * Starts from the last order amount and subtracts the coupon price when a coupon is set. For
	 * example, 120 minus a coupon of 20 gives 100.0, so "￥100.0" is passed to
	 * StringUtil.subZeroAndDot. The result is not checked against zero.
	 */
	private void calculationcPayAmount() {
		tv_pay_amount.setText(entity.getLastOrderAmountStr());
		if (currentCoupon != null) {
			double cPrice = currentCoupon.getCouponPrice();
			double pPrice = entity.getLastOrderAmount() - cPrice;
			tv_pay_amount.setText((StringUtil.subZeroAndDot("￥" + pPrice)));
		}
	}

	private View fosterRemarkView;
	private View famRemarkView;

	private void createFosterRemarkView() {
		String fosterRemark = entity.getMemberRemark();
		// The previous remark view is removed through its kept reference before a new one is
		// inflated. Without this, each reload would stack another copy in ll_other.
		removeViews(fosterRemarkView);
		if (!TextUtils.isEmpty(fosterRemark)) {
			fosterRemarkView = LayoutInflater
					.from(this)
					.inflate(R.layout.order_detail_remark_view, null);
			TextView tv_remark = (TextView) fosterRemarkView
					.findViewById(R.id.tv_remark);
			tv_remark.setText(fosterRemark);
			ll_other.addView(fosterRemarkView);
		}

		String famRemark = entity.getFamRemark();
		removeViews(famRemarkView);
		// The caregiver's remark uses the same layout, but its title is replaced with the
		// refusal-reason string.
		if (!TextUtils.isEmpty(famRemark)) {
			famRemarkView = LayoutInflater.from(this).inflate(
					R.layout.order_detail_remark_view, null);
			TextView tv_title = (TextView) famRemarkView
					.findViewById(R.id.tv_title);
			tv_title.setText(getString(R.string.refuse_reson));
			TextView tv_remark = (TextView) famRemarkView
					.findViewById(R.id.tv_remark);
			tv_remark.setText(famRemark);
			ll_other.addView(famRemarkView);
		}
	}

	private void createCouponView() {
		removeViews(couponView);
		// The coupon row exists only on the member side while the order is in status S3.
		if (!isFam && "S3".equals(entity.getOrderShowStatus())) {
			couponView = LayoutInflater.from(this).inflate(
					R.layout.choose_coupon_view, null);
			couponView.setEnabled(false);
			// Rebinds tv_coupon_title, tv_coupon_price, tv_coupon_info and tv_coupon_hint to the
			// views inside this freshly inflated row. setCouponView at the end relies on that
			// binding.
			ViewUtils.inject(this, couponView);
			List<CouponItem> ableCouponList = entity.getAbleCouponList();
			if (ableCouponList != null && ableCouponList.size() > 0 && !isFam) {
				// Each available coupon is passed to CouponActivity as its toString form under
				// COUPON_LIST, and the chosen coupon's number, if any, goes under COUPON_ID.
				final ArrayList<String> couponStrings = new ArrayList<String>();
				for (CouponItem couponItem : ableCouponList) {
					String e = couponItem.toString();
					couponStrings.add(e);
				}
				if (!"S3".equals(entity.getOrderShowStatus())) {
				} else {
					// The row is clickable only when at least one coupon is available. Otherwise
					// it stays disabled as set above.
					couponView.setEnabled(true);
					couponView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							Bundle bundle = new Bundle();
							bundle.putStringArrayList("COUPON_LIST",
									couponStrings);
							if (currentCoupon != null) {
								bundle.putString("COUPON_ID",
										currentCoupon.getCouponNo());
							}
							IntentUtils.startActivity(
									NewOrderDetailActivity.this,
									CouponActivity.class, bundle);
						}
					});
				}
			} else {
				// When there is nothing to choose from, a coupon already attached to the order is
				// adopted, so it is shown and subtracted from the payable amount.
				CouponItem item = entity.useCoupon;
				if (item != null) {
					currentCoupon = item;
				}
			}

			ll_other.addView(couponView);
			setCouponView();
		}

	}

	private void createRefundView() {
		List<RefundEntity> refundEntityList = entity.getRefundOrderList();
		// The old refund block is dropped first. A new one is built only when the order has at
		// least one refund.
		removeViews(refundContainer);
		if (refundEntityList != null && refundEntityList.size() > 0) {
			this.refundContainer = LayoutInflater.from(this).inflate(
					R.layout.refund_view, null);
			LinearLayout ll_content_view = (LinearLayout) refundContainer
					.findViewById(R.id.ll_content_view);
			TextView tv_refund_amount = (TextView) refundContainer
					.findViewById(R.id.tv_refund_amount);
			// One inflated row is added per refund entry, and the block's total comes from
			// entity.getRefundAmountStr.
			for (int i = 0; i < refundEntityList.size(); i++) {
				RefundEntity refundEntity = refundEntityList.get(i);
				View refundItemContainer = LayoutInflater.from(this).inflate(
						R.layout.refund_item, null);
				TextView refundAmout = (TextView) refundItemContainer
						.findViewById(R.id.tv_refund_amount);
				TextView refundPrice = (TextView) refundItemContainer
						.findViewById(R.id.tv_refund_price);
				TextView refundStatus = (TextView) refundItemContainer
						.findViewById(R.id.tv_refund_status);
				TextView refundReason = (TextView) refundItemContainer
						.findViewById(R.id.tv_refund_reason);
				refundReason.setText(refundEntity.getRemark());
				refundStatus.setText(refundEntity.getRefundStatusStr());
				refundPrice.setText(refundEntity.getRefundPriceStr());
				refundAmout.setText(refundEntity.getRefundTimeStr());
				ll_content_view.addView(refundItemContainer);
			}
			String refundAmountStr = entity.getRefundAmountStr();
			tv_refund_amount.setText(refundAmountStr);
			ll_other.addView(refundContainer);
		}
	}

	private View refundContainer;

	/**
	 * The view is null before a section has ever been built, for example on the first load.
	 */
	private void removeViews(View view) {
		if (view != null) {
			ll_other.removeView(view);
		}
	}

	private void createPayListAndAmountView() {
		List<PetServerList> list = entity.getOrderPetServiceList();
		// The list is cleared so that reloads replace the service rows instead of appending to
		// them.
		ll_add_pay_list.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			PetServerList petServerList = list.get(i);
			View view = LayoutInflater.from(this).inflate(
					R.layout.oder_detail_server_item, null);
			TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
			TextView tv_fost_day = (TextView) view
					.findViewById(R.id.tv_fost_day);
			TextView tv_unit = (TextView) view.findViewById(R.id.tv_unit);
			// This local tv_amount shadows the field inside the loop, so the per-service amount
			// goes to the row. The later entity total still goes to the activity's tv_amount.
			TextView tv_amount = (TextView) view.findViewById(R.id.tv_amount);
			tv_name.setText(isNull(petServerList.getServiceName(), ""));
			// The unit price reads "price元/unit". For example, price 50 and unit "day" give "50元"
			// passed through subZeroAndDot, followed by "/day". The count line joins count and
			// unit with no space.
			tv_unit.setText(isNull(StringUtil
					.subZeroAndDot(petServerList.getServicePrice() + "元")
					+ "/" + petServerList.getUnit(), ""));
			tv_fost_day.setText(petServerList.getCount()
					+ petServerList.getUnit());
			tv_amount.setText(isNull(
					"¥"
							+ StringUtil.subZeroAndDot("" + petServerList.getAmount()),
					""));
			ll_add_pay_list.addView(view);
		}
		tv_price_info.setText(getString(R.string.pay_amount));
		tv_amount.setText(entity.getAmountStr());
		if (isFam) {
			tv_amount.setTextColor(famColor);
		}
	}

	private void createTimeView() {
		tv_start_time.setText(entity.getStartTime());
		tv_end_time.setText(entity.getEndTime());
	}

	private void createFamView() {
		tv_order_status.setText(entity.getOrderShowStatusDesc());
		if (isFam) {
			tv_order_status.setTextColor(famColor);
		}
		tv_order_no.setText(getString(R.string.order_no, entity.getOrderNo()));

		// Each side sees the other party: the member gets the caregiver's avatar, id, address and
		// name, and the caregiver gets the member's and also switches the accent colours.
		if (!isFam) {

			pmf.setViews(entity.getFamAvatar(), entity.getFamId(),
					entity.getFamAddress(), entity.getFamName());
		} else {
			tv_pay_amount.setTextColor(famColor);
			tv_watch.setTextColor(famColor);
			pmf.setViews(entity.getMemberAvatar(), entity.getMemberId(),
					entity.getMemeberAddress(), entity.getMemberNickName());
		}
	}

	private void createPetView() {
		add_pet_info_layout.removeAllViews();
		// The order's pet fields are copied into a PetItemEntity so that OrderPetAdapter's row
		// builder can draw it with no convertView to recycle.
		PetItemEntity item = new PetItemEntity();
		item.setPetImg(entity.getPetAvatar());
		item.setBreedName(entity.getBreedName());
		item.setWeightStr(entity.getWeightStr());
		item.setSex(entity.getPetSex());
		item.setPetNickName(entity.getPetNickName());
		item.setPetinfo(entity.getPetInfo());
		item.setPettypeName(entity.getPettypeName());
		View view = OrderPetAdapter.getRelView(this, null, item, false);
		add_pet_info_layout.addView(view);
	}

	@Override
	public ViewContent getViewContent() {
		return new ViewContent(R.layout.new_order_detail_activity, this);
	}

	@Override
	public View getedt() {
		return null;
	}

	@Override
	@OnClick({ R.id.tv_watch })
	public void onClick(View v) {
		// Only tv_watch is handled here; it opens the order's foster-rule page.
		if (v.getId() == R.id.tv_watch) {
			ChooseDialogUtil.showWebPage(this, entity.getFostRule());
		}
	}

	@Override
	public void onCompleter(CouponItem item) {
		this.currentCoupon = item;

		setCouponView();
	}

	private void setCouponView() {
		if (couponView != null) {
			// Both secondary lines are hidden first, and then only the ones that apply are shown
			// again. For example, with no coupon and 3 available coupons on the member side, the
			// hint shows the coupon_can_use text with 3.
			tv_coupon_info.setVisibility(View.GONE);
			tv_coupon_hint.setVisibility(View.GONE);
			if (currentCoupon != null) {
				tv_coupon_info.setVisibility(View.VISIBLE);
				tv_coupon_title.setText(currentCoupon.getCouponName());
				tv_coupon_info.setText(getString(R.string.coupon_info,
						currentCoupon.getMinOrderAmountStr(),
						currentCoupon.getEndTimeStr()));
				// The price is appended as a raw double, so a coupon of 20 shows "-￥20.0".
				tv_coupon_price.setText("-￥" + currentCoupon.getCouponPrice());
			} else {
				tv_coupon_info.setVisibility(View.GONE);
				if (!isFam) {
					tv_coupon_title.setText(getString(R.string.choose_coupon));
					tv_coupon_hint.setVisibility(View.VISIBLE);
					List<CouponItem> ableCouponList = entity
							.getAbleCouponList();
					if (ableCouponList != null && ableCouponList.size() > 0) {
						tv_coupon_hint.setText(getString(R.string.coupon_can_use, ableCouponList.size()));
					} else {
						tv_coupon_hint.setText(getString(R.string.no_coupon_use));
					}
				} else {

					tv_coupon_title.setText(getString(R.string.no_user_coupon));
				}
			}
		}
	}

	@Override
	public void ok() {
		loadDate(false);
	}

	@Override
	public void error() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes every registration made in initView, so the services and EventBus stop calling
		// back into the destroyed activity.
		NewOrderService.newInstance().unRegistOrderStatusListner(this);

		PayOrderUtil.unRegisPayListener(this);
		NewOrderService.newInstance().unRegistRefreshListener(this);
		EventBus.getDefault().unregister(this);

	}

	@Override
	public void onCancel() {
		this.loadDate(false);
	}

	@Override
	public void onError() {

	}

	@Override
	public void onComplter() {
		this.loadDate(false);

	}

	@Override
	public void onDelete() {
		// The order no longer exists, so the screen is left instead of reloaded.
		this.onBackPressed();

	}

	@Override
	public void onFamRefuse() {
		this.loadDate(false);
	}

	@Override
	public void onFamAccpet() {
		this.loadDate(false);
	}

	@Override
	public void onPaySuccsess(String orderNo) {
		this.loadDate(false);
	}

	@Override
	public void onPayFailure() {

	}

	@Override
	public void onpayCancel(String orderNo) {

	}

	/**
	 * Receives a CouponItem posted on EventBus. createCouponView removes and re-adds the row,
	 * which moves it below any remark views in ll_other. The pay amount is then recomputed without
	 * a reload.
	 */
	public void onEvent(CouponItem item) {
		LoggerUtils.infoN("couponItem", "couponItem;" + item.toString());
		this.currentCoupon = item;
		createCouponView();
		calculationcPayAmount();
	}
}
