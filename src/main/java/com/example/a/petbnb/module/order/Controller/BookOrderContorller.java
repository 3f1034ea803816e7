/*
 * Builds and drives the price, coupon, refund and action-button sections of a booking order's
 * detail screen, appending inflated views into the fragment's order detail container. A caller
 * passes the loaded order to setOrderLayout. It copies status strings and button references from
 * the fragment, inflates the price section, and then branches on the show status ("1" to "5") and
 * on isFam to choose buttons and price rows. Coupon choices arrive through the checkbox listener,
 * the coupon wheel and onCompleter. Each of these recomputes the shown amount from the shared
 * result, currenttCouponItem and couponChecked fields. The controller registers with the comment
 * server when constructed, refreshes its buttons in onCommentSucceed, and ondestroy removes that
 * registration.
 */
package com.example.a.petbnb.module.order.Controller;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.module.Coupon.entity.CouponItem;
import com.example.a.petbnb.module.comment.CommentActivity;
import com.example.a.petbnb.module.comment.intf.CommentResullt;
import com.example.a.petbnb.module.comment.serveric.CommentServer;
import com.example.a.petbnb.module.order.constant.PayOrderConstant;
import com.example.a.petbnb.module.order.constant.RefundConstant;
import com.example.a.petbnb.module.order.entity.BookOrderDetail;
import com.example.a.petbnb.module.order.entity.OrderDetailResponse;
import com.example.a.petbnb.module.order.entity.RefundEntity;
import com.example.a.petbnb.module.order.fragment.OrderDetailFragment;
import com.example.a.petbnb.module.order.fragment.pay.util.PayOrderUtil;
import com.example.a.petbnb.ui.wheel.util.WheelUtil;
import com.example.a.petbnb.utils.IntentUtils;
import com.example.a.petbnb.utils.MathUtil;
import com.example.a.petbnb.utils.StringUtil;
import com.example.a.petbnb.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import framework.util.LoggerUtils;
import framework.util.SimpleTimeUtil;
import framework.util.viewutil.ViewUtils;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as both the coupon wheel's selection callback (onCompleter) and a comment result listener
 * (onCommentSucceed, onCommentFailure).
 */
public class BookOrderContorller implements WheelUtil.OnCouponChooseListener, CommentResullt {
	private OrderDetailFragment orderDetailFragment;
	private FragmentActivity activity;
	/**
	 * When true, the price section shows a receivable total with a platform rebate and no coupons,
	 * and delete requests are sent with type "2" instead of "1".
	 */
	private boolean isFam;
	private LinearLayout llAddRefund;
	private LinearLayout llCoupon;
	private RadioGroup llPayTypeLayout;
	private LinearLayout llOrderAmount;
	private LinearLayout llRabateLayout;
	private LinearLayout llRefundAmount;
	private LinearLayout llOrderDetail;
	private LinearLayout llPlatformRebate;
	private Button tvFirst;
	private Button tvSeceond;
	private TextView tvOrderAmount;
	private TextView tvCouponPrice;
	private TextView tvPlatformRebate;
	private TextView tvTotalAmount;
	private TextView tvRefundAmount;
	private TextView tvCouponDesc;
	private CheckBox cbChoosCoupon;
	private TextView tvChoosCoupon;
	/**
	 * Mirrors the coupon checkbox; getCoupItem and the pending-payment amount count the coupon
	 * only while this is true.
	 */
	private boolean couponChecked;
	/**
	 * The coupon that is shown and subtracted from the amount: the first entry of couponList after
	 * addPirceDetail, or the one picked on the wheel.
	 */
	private CouponItem currenttCouponItem;
	/**
	 * Inflated the first time the coupon wheel opens and reused for every later opening.
	 */
	private View couponWheel;
	/**
	 * Order status code, labelled by the inline comments as "1" awaiting payment, "2" awaiting
	 * check-in, "3" in stay, "4" completed and "5" cancelled.
	 */
	private String showStatus;
	private BookOrderDetail result;
	private List<CouponItem> couponList;
	private RadioGroup payRadioGroup;
	/**
	 * Maps pay radio button ids to pay type keys.
	 */
	private HashMap<Integer, String> payMap;
	private  String payStatus;
	private  String paySubStatus;
	private  final CommentServer commentServer;
	/**
	 * Registers with the shared comment server so that comment outcomes reach this controller;
	 * ondestroy removes the registration.
	 */
	public BookOrderContorller(OrderDetailFragment orderDetailFragment, View v) {
		this.orderDetailFragment = orderDetailFragment;
		this.activity = this.orderDetailFragment.getActivity();
		commentServer = CommentServer.getServer();
		commentServer.registCommentResult(this);
		ViewUtils.inject(this, v);

	}

	/**
	 * Inflates the remark block, appends it to the fragment's order detail container and returns
	 * it. For a booking with isFam set, it shows the member's remark. Without isFam, it shows the
	 * other side's remark under the relabelled title "拒绝原因" (refusal reason). An empty remark
	 * hides the block. When the fragment is not a booking, the block keeps its inflated
	 * visibility. The isFam parameter shadows the field of the same name.
	 */
	public View paserBookResult(OrderDetailResponse result, boolean isFam) {
		llOrderDetail = orderDetailFragment.getLlOrderDetail();
		View v = LayoutInflater.from(activity).inflate(R.layout.book_order_info_layout, null);
		if (orderDetailFragment.isBook && isFam) {
			String memberRemark = result.getMemberRemark();
			if (!TextUtils.isEmpty(memberRemark)) {
				TextView tvRemack = (TextView) v.findViewById(R.id.tv_person_remack);
				tvRemack.setText(memberRemark);
				v.findViewById(R.id.ll_preson_layout).setVisibility(View.VISIBLE);
			}
			else {
				v.findViewById(R.id.ll_preson_layout).setVisibility(View.GONE);
			}
		} else if (orderDetailFragment.isBook && !isFam) {
			String famRemark = result.getFamRemark();
			if (!TextUtils.isEmpty(famRemark)) {
				((TextView) v.findViewById(R.id.tv_remack)).setText("拒绝原因");
				TextView tvRemack = (TextView) v.findViewById(R.id.tv_person_remack);
				tvRemack.setText(famRemark);
				v.findViewById(R.id.ll_preson_layout).setVisibility(View.VISIBLE);
			}
			else {
				v.findViewById(R.id.ll_preson_layout).setVisibility(View.GONE);
			}
		}
		llOrderDetail.addView(v);
		return v;
	}

	/**
	 * Entry point; a null result changes nothing. Each call inflates and appends a new price
	 * section through initView. For status codes "1" to "5", price details are added exactly once
	 * per call. This matters because addPirceDetail appends refund rows, and a second call would
	 * duplicate them.
	 */
	public void setOrderLayout(BookOrderDetail result, OrderDetailFragment f) {
		if (result != null) {
			this.result = result;
			this.orderDetailFragment = f;
			payStatus = result.getPayStatus();
			showStatus = result.getShowStatus();
			paySubStatus = result.getPaySubStatus();
			// The action buttons belong to the fragment; this controller only sets their text,
			// visibility and click handlers.
			this.tvFirst = this.orderDetailFragment.tvFirst;
			this.tvSeceond = this.orderDetailFragment.tvSeceond;
			this.isFam = this.orderDetailFragment.isFam;
			LoggerUtils.infoN("isBook", "实际状态:" + this.showStatus + "isFam:" + isFam);
			activity = this.orderDetailFragment.getActivity();
			llOrderDetail = this.orderDetailFragment.getLlOrderDetail();
			// Must run before any branch below, because every branch uses the views it binds.
			initView();
			if (isFam) {
				swithFamModle(this.orderDetailFragment,this.showStatus);
				// 已取消的由下面的 switchCancelStatus 加一次
				if (!this.showStatus.equals("5"))
					addPirceDetail();
			} else {
				// Pending payment returns early, so the cancelled-status block below is skipped;
				// this is the only branch that shows the pay type choice.
				if (this.showStatus.equals("1")) {// 待支付
					llPayTypeLayout.setVisibility(View.VISIBLE);
					setPayTypeView();
					setStayPayBtn(result);
					addPirceDetail();
					return;
				} else if (this.showStatus.equals("2")) {// 待入住
					swithStayEntStatus(this.orderDetailFragment);
				} else if (this.showStatus.equals("3")) {// 入住中
					switchEntingStatus();
				} else if (this.showStatus.equals("4")) {// 已完成
					switchCompleterStatus();
				}
			}
			// Applies to both sides: a cancelled order offers only deletion, through the first
			// button.
			if (this.showStatus.equals("5")) {
				switchCancelStatus(this.orderDetailFragment);
				tvFirst.setText("删除");
				tvFirst.setVisibility(View.VISIBLE);
				tvSeceond.setVisibility(View.GONE);
				tvFirst.setOnClickListener(deleteClick);
			}
		}
	}

	/**
	 * Checks the radio_btn_zhifubao option by default; once payRadioGroup is bound, the pay
	 * button's click handler starts acting.
	 */
	private void setPayTypeView() {
		payMap = new HashMap<>();
		payMap.put(R.id.radio_btn_zhifubao, "zhifubao");
		payMap.put(R.id.radio_btn_weixin, "weixin");
		payRadioGroup = (RadioGroup) llPayTypeLayout.findViewById(R.id.pay_radio_group);
		RadioButton rb = (RadioButton) payRadioGroup.findViewById(R.id.radio_btn_zhifubao);
		rb.setChecked(true);
	}

	/**
	 * Hides both buttons, the coupons and the refund list, and shows the rebate row with a
	 * receivable total; addPirceDetail shows the refund list again when refunds exist. Completed
	 * orders get the comment or delete buttons and read-only coupons. Cancelled orders leave the
	 * buttons to setOrderLayout. Any other status hides the whole button bar.
	 */
	public void swithFamModle(OrderDetailFragment orderDetailFragment,String showStatus) {
		tvFirst.setVisibility(View.GONE);
		tvSeceond.setVisibility(View.GONE);
		llCoupon.setVisibility(View.GONE);
		llAddRefund.setVisibility(View.GONE);
		llPlatformRebate.setVisibility(View.VISIBLE);// 平台返利
		if (showStatus.equals("4")) {// 已完成
			setCompleterBtn();
			notStayPay();
		} else if (showStatus.equals("5")) {// 已取消

		} else {
			orderDetailFragment.llBtnlayou.setVisibility(View.GONE);
		}
		tvPlatformRebate = (TextView) llPlatformRebate.findViewById(R.id.tv_platform_rebate);
		tvPlatformRebate.setVisibility(View.GONE);
		llOrderAmount.setVisibility(View.GONE);
		double subsidyAmount = result.getSubsidyAmount();
		// The rebate text appears only for a positive subsidy; otherwise tvPlatformRebate stays
		// hidden.
		if (subsidyAmount > 0) {
			llRabateLayout.setVisibility(View.VISIBLE);
			tvPlatformRebate.setVisibility(View.VISIBLE);
			tvPlatformRebate.setText("¥ " + StringUtil.subZeroAndDot(subsidyAmount + "") + "元");
		}
		tvTotalAmount = (TextView) llPlatformRebate.findViewById(R.id.tv_total_amount);
		// Receivable total = order amount − refunds, plus the subsidy when isFam. For example, 200
		// − 50 + 10 gives 160, shown with the ¥ prefix and 元 suffix. A total of zero or less hides
		// the row.
		double v = result.getOrderAmount() - result.getRefundAmount();
		if (isFam)
			v += subsidyAmount;
		v = MathUtil.disposeAmount(v);
		LoggerUtils.infoN("addPirceDetail-xxx", "v:" + v + " result.getRefundAmount() " + result.getRefundAmount());
		tvTotalAmount.setVisibility(View.GONE);
		if (v > 0) {
			tvTotalAmount.setVisibility(View.VISIBLE);
			tvTotalAmount.setText("¥ " + StringUtil.subZeroAndDot(v + "") + "元");
		}
	}

	/**
	 * Shows read-only coupons and the price breakdown; setOrderLayout sets the delete button
	 * afterwards.
	 */
	public void switchCancelStatus(OrderDetailFragment of) {
		notStayPay();
		addPirceDetail();
	}

	public void switchCompleterStatus() {
		setCompleterBtn();
		notStayPay();
		addPirceDetail();
	}

	public void switchEntingStatus() {
		setEntingBtn();
		notStayPay();
		addPirceDetail();
	}

	/**
	 * An order awaiting check-in has no action, so the whole button bar is hidden.
	 */
	public void swithStayEntStatus(OrderDetailFragment of) {
		of.llBtnlayou.setVisibility(View.GONE);
		addPirceDetail();
		notStayPay();
	}

	/**
	 * Leaves tvFirst's visibility unchanged. A click logs an analytics event and asks PayOrderUtil
	 * to complete the order by its number.
	 */
	public void setEntingBtn() {// 入住中
		tvSeceond.setVisibility(View.GONE);
		tvFirst.setText("完成");
		tvFirst.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(activity, "m_center_om_cp_detail_ok", "寄养中_点击详情_点击完成");
				PayOrderUtil.completeOrder(result.getBookOrderDetail().getOrderNo(), activity);
			}
		});
	}

	public void setCompleterBtn() {
		// An evaluation flag of "1" means this side has already commented; the flag must be
		// non-null or equals throws. If no comment exists, the first button opens CommentActivity
		// with the order's toString and the IS_FAM flag, and the second deletes. Otherwise the
		// status text reads "已评价" and the first button deletes.
		boolean isNullComment = (isFam ? !result.getIsFamEval().equals("1") : !result.getIsMemberEval().equals("1"));
		if (isNullComment) {// 没评价过
			tvFirst.setVisibility(View.VISIBLE);
			tvSeceond.setVisibility(View.VISIBLE);
			tvFirst.setText("评价");
			tvFirst.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString(CommentActivity.KEY, result.toString());
					bundle.putBoolean("IS_FAM", isFam);
					IntentUtils.startActivity(activity, CommentActivity.class, bundle);
				}
			});
			tvSeceond.setText("删除");
			tvSeceond.setOnClickListener(deleteClick);
		}
		else{
			tvSeceond.setVisibility(View.GONE);
			orderDetailFragment.tvOrderStatusDesc.setVisibility(View.VISIBLE);
			orderDetailFragment.tvOrderStatusDesc.setText("已评价");
			tvFirst.setOnClickListener(deleteClick);
			tvFirst.setVisibility(View.VISIBLE);
			tvFirst.setText("删除");
		}
	}
	
	  /**
	   * Created on the first delete click and reused afterwards; initParams refreshes its fields
	   * on every click.
	   */
	  private  PayOrderUtil.DeleteOrderRequest deleteOrderRequest ;
	  /**
	   * Shared handler for every delete button. It reads result at click time, so it targets the
	   * order last passed to setOrderLayout.
	   */
	  View.OnClickListener deleteClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			initParams(result);
			PayOrderUtil.deteleOrder(deleteOrderRequest, activity);
			
		}
	};
	
	private void initParams(BookOrderDetail tag) {

		if (deleteOrderRequest == null) {
			deleteOrderRequest = new PayOrderUtil.DeleteOrderRequest();
		}
		
		deleteOrderRequest.setOrderNo(tag.getOrderNo());
		// Type "2" marks a delete from the isFam side, "1" from the other side.
		deleteOrderRequest.setType(isFam?"2":"1");
	}
	/**
	 * The buttons keep the visibility they already had. A pay click is ignored while payRadioGroup
	 * is null; otherwise it hands off to the fragment's showContactView. Cancel sends the order
	 * number to PayOrderUtil.cancelPay.
	 */
	private void setStayPayBtn(final BookOrderDetail result) {
		tvFirst.setText("支付");
		tvSeceond.setText("取消");
		tvFirst.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(payRadioGroup!=null){
					MobclickAgent.onEvent(v.getContext(), "m_center_om_wp-detail_pay", "待支付_点击详情_点击支付");
					orderDetailFragment.showContactView();
				}
			}
		});
		tvSeceond.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(v.getContext(), "m_center_om_wp-detail_c", "待支付_点击详情_点击取消");
				PayOrderUtil.cancelPay(result.getBookOrderDetail().getOrderNo(), activity);
			}
		});
	}

	/**
	 * Returns null unless the coupon checkbox is ticked, even when a coupon is preselected.
	 */
	public CouponItem getCoupItem() {
		return couponChecked ? currenttCouponItem : null;
	}

	/**
	 * Outside pending payment, coupons are display-only: the checkbox is hidden and the chooser
	 * disabled.
	 */
	private void notStayPay() {
		cbChoosCoupon.setVisibility(View.GONE);
		tvCouponDesc.setText("已使用的优惠券");
		tvChoosCoupon.setEnabled(false);
	}

	/**
	 * Keeps couponChecked and the chooser's enabled state in step with the box, then refreshes the
	 * amount.
	 */
	CompoundButton.OnCheckedChangeListener couponListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			couponChecked = isChecked;
			tvChoosCoupon.setEnabled(couponChecked);
			setRealAmount();
		}
	};

	/**
	 * Opens the coupon wheel with result's coupon list, or shows a toast instead when that list is
	 * null or empty; the wheel reports the pick back through onCompleter.
	 */
	View.OnClickListener chooseCouponListenr = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.equals(tvChoosCoupon)) {
				if (result.getCouponList() == null || result.getCouponList().size() == 0) {
					ToastUtils.show(activity, "您没有可用的优惠券!");
					return;
				}
				if (couponWheel == null) {
					couponWheel = LayoutInflater.from(activity).inflate(R.layout.coupon_wheel, null);
				}
				WheelUtil.showCouponWheell(activity, couponWheel, result.getCouponList(), BookOrderContorller.this);
			}
		}
	};

	/**
	 * Inflates the price section and binds its views. couponChecked is seeded from the checkbox's
	 * inflated state, so the chooser starts enabled only if the box starts checked. The section is
	 * appended to llOrderDetail, which must already be set.
	 */
	private void initView() {
		View v = LayoutInflater.from(activity).inflate(R.layout.stay_pay_view, null);
		llPayTypeLayout = (RadioGroup) v.findViewById(R.id.ll_pay_type_layout);
		llAddRefund = (LinearLayout) v.findViewById(R.id.ll_add_refund);
		llRefundAmount = (LinearLayout) v.findViewById(R.id.ll_refund_amount);
		llCoupon = (LinearLayout) v.findViewById(R.id.ll_coupon);
		tvCouponPrice = (TextView) v.findViewById(R.id.tv_coupon_price);
		llOrderAmount = (LinearLayout) v.findViewById(R.id.ll_order_amount);
		llRabateLayout = (LinearLayout) v.findViewById(R.id.ll_rebate_layout);
		llPlatformRebate = (LinearLayout) v.findViewById(R.id.ll_platform_rebate);
		tvRefundAmount = (TextView) v.findViewById(R.id.tv_refund_amount);
		tvOrderAmount = (TextView) v.findViewById(R.id.tv_order_amount);
		tvCouponDesc = (TextView) v.findViewById(R.id.tv_coupon_desc);
		cbChoosCoupon = (CheckBox) v.findViewById(R.id.cb_choose_coupon);
		tvChoosCoupon = (TextView) v.findViewById(R.id.tv_choose_coupon);
		couponChecked = cbChoosCoupon.isChecked();
		cbChoosCoupon.setOnCheckedChangeListener(couponListener);
		tvChoosCoupon.setOnClickListener(chooseCouponListenr);
		tvChoosCoupon.setEnabled(couponChecked);
		llOrderDetail.addView(v);
	}

	private void addPirceDetail() {
		// The refund section and the refund total row show whenever the list is non-empty, but
		// only entries whose status is RefundEntity.HAS_REFUND get a row. The total row comes from
		// result.getRefundAmount(), not from the listed entries.
		List<RefundEntity> refundOrderList = result.getRefundOrderList();
		if (refundOrderList != null && refundOrderList.size() > 0) {
			LoggerUtils.infoN("addPirceDetail:", "refundOrderList:" + refundOrderList.size());
			llAddRefund.setVisibility(View.VISIBLE);
			llRefundAmount.setVisibility(View.VISIBLE);
			View refundItem;
			TextView tvRefundStatus;
			TextView tvRefundPrice;
			TextView tvRefundTime;
			TextView tvRefundReason;
			int j = refundOrderList.size();
			for (int i = 0; i < j; i++) {
				RefundEntity refundEntity = refundOrderList.get(i);
				if (refundEntity.getRefundStatus().equals(RefundEntity.HAS_REFUND)) {
					refundItem = LayoutInflater.from(activity).inflate(R.layout.refund_item, null);
					tvRefundStatus = (TextView) refundItem.findViewById(R.id.tv_refund_status);
					tvRefundPrice = (TextView) refundItem.findViewById(R.id.tv_refund_price);
					tvRefundTime = (TextView) refundItem.findViewById(R.id.tv_refund_time);
					tvRefundReason = (TextView) refundItem.findViewById(R.id.tv_refund_reason);
					tvRefundStatus.setText(RefundConstant.getRefundStatus(refundEntity.getRefundStatus()));
					tvRefundPrice.setText(StringUtil.subZeroAndDot("¥ " + refundEntity.getRefundAmount()));
					// A ParseException only prints the stack trace, leaving that row's time text
					// as inflated.
					try {
						tvRefundTime
								.setText(SimpleTimeUtil.longToString(refundEntity.getModifyTime(), "yyyy-MM-dd  HH:mm:ss"));
					} catch (ParseException e) {
						e.printStackTrace();
					}
					tvRefundReason.setText("\t" + refundEntity.getRemark());
					llAddRefund.addView(refundItem);
				}
			}
			tvRefundAmount.setText("-¥ " + StringUtil.subZeroAndDot(result.getRefundAmount() + ""));
		} else {
			llAddRefund.setVisibility(View.GONE);
			llRefundAmount.setVisibility(View.GONE);
		}
		if (!isFam) {
			orderDetailFragment.tvPriceInfo.setText("应付款");
			// "PA01" offers the coupons still available; other pay statuses, but for the sub
			// statuses PA0301 and PA0303, show the coupons already used.
			if (payStatus.equals("PA01")) {//待支付
				couponList = result.getCouponList();	
			} else {
				// For PA0301 and PA0303, couponList is not reassigned. It keeps any earlier value,
				// or null on the first call, which hides the coupon row.
				if (!paySubStatus.equals("PA0301") && !paySubStatus.equals("PA0303")) {
					couponList = result.getUseCouponList();
				}
				LoggerUtils.infoN("getUseCouponList:", PayOrderConstant.getPaySubStatus(paySubStatus)+" "+couponList);
			}
			
			// The first coupon is preselected, but during pending payment it is subtracted only
			// while the checkbox is ticked.
			if (couponList != null && couponList.size() > 0) {
				currenttCouponItem = couponList.get(0);
				llCoupon.setVisibility(View.VISIBLE);
			} else
				llCoupon.setVisibility(View.GONE);
		} else {
			// The isFam side shows no coupons here, and currenttCouponItem keeps whatever value it
			// already had.
			orderDetailFragment.tvPriceInfo.setText("应收款");
		}
		setCouponText();
		LoggerUtils.infoN("getPayAmount", " getPayAmount:" + result.getPayAmount());
		setRealAmount();
	}

	/**
	 * For pending payment, amount = order − refunds − coupon if checked. For example, an order of
	 * 300 with no refund and a 20 coupon gives 280 when ticked and 300 when unticked. Other
	 * statuses subtract any set coupon as already used, so 300 − 50 − 20 gives 230. The result
	 * passes through MathUtil.disposeAmount before display.
	 */
	private void setRealAmount() {
		double resultOrderAmount = 0;
		if (showStatus.equals("1")) {// 待支付
			resultOrderAmount = result.getOrderAmount() - result.getRefundAmount()
					- (currenttCouponItem != null && couponChecked ? currenttCouponItem.getCouponPrice() : 0);
			resultOrderAmount = MathUtil.disposeAmount(resultOrderAmount);
			tvOrderAmount.setText("¥ " + StringUtil.subZeroAndDot(resultOrderAmount + ""));
		} else {
			resultOrderAmount = result.getOrderAmount() - result.getRefundAmount()
					- (currenttCouponItem != null ? currenttCouponItem.getCouponPrice() : 0);
			resultOrderAmount = MathUtil.disposeAmount(resultOrderAmount);
			tvOrderAmount.setText("¥ " + StringUtil.subZeroAndDot(resultOrderAmount + ""));
		}
	}

	/**
	 * With no coupon, the chooser is disabled and shows the no-coupon message, and the coupon
	 * price row keeps its previous text.
	 */
	private void setCouponText() {
		if (currenttCouponItem != null) {
			tvChoosCoupon
					.setText("省" + StringUtil.subZeroAndDot(currenttCouponItem.getCouponPrice() + "") + "元:" + currenttCouponItem.getCouponName());
			tvCouponPrice.setText("-¥ " + StringUtil.subZeroAndDot(currenttCouponItem.getCouponPrice() + ""));
		} else {
			tvChoosCoupon.setEnabled(false);
			tvChoosCoupon.setText("没有可用的优惠券");
		}
	}

	@Override
	public void onCompleter(CouponItem couponItem) {
		this.currenttCouponItem = couponItem;
		setCouponText();
		setRealAmount();
	}

	@Override
	public void onCommentSucceed() {
		LoggerUtils.infoN("onCommentSucceed", "-----");
		if(showStatus.equals("4")){//已完成
			if(isFam)
				result.setIsFamEval("1");
			else
			    result.setIsMemberEval("1");
			setCompleterBtn();
		}
	}

	@Override
	public void onCommentFailure() {
		
	}

	/**
	 * Removes the registration made in the constructor.
	 */
	public void ondestroy() {
		commentServer.unRegistCommentResult(this);
	}
	
}
