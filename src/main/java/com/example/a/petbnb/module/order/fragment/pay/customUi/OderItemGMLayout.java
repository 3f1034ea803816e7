/*
 * Renders one order row and handles its buttons. The adapter calls setBookOrderDetail for each
 * position, which stores the order, adapter and isFam flag and fills name, avatar, amounts, order
 * number and dates. It then calls setClick, which uses the order's show-status string to choose
 * which pay, cancel and delete controls appear and what they say. Clicks come back to onClick,
 * which reads the order from the view tag and, by the same status, opens the order detail or
 * comment screen, or has PayOrderUtil complete, cancel or delete the order. The isFam flag
 * switches whose name and avatar are shown, the amount used and the labels throughout.
 */
package com.example.a.petbnb.module.order.fragment.pay.customUi;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.entity.UserEntity;
import com.example.a.petbnb.entity.responseEntity.fosterageFameDetailresult.FamEntity;
import com.example.a.petbnb.module.comment.CommentActivity;
import com.example.a.petbnb.module.entrust.EntDetailActivity;
import com.example.a.petbnb.module.order.OrderDetailActivity;
import com.example.a.petbnb.module.order.constant.PayOrderConstant;
import com.example.a.petbnb.module.order.entity.BookOrderDetail;
import com.example.a.petbnb.module.order.fragment.pay.adapter.OrderListAadapter;
import com.example.a.petbnb.module.order.fragment.pay.util.PayOrderUtil;
import com.example.a.petbnb.utils.ImageUtils;
import com.example.a.petbnb.utils.IntentUtils;
import com.example.a.petbnb.utils.MathUtil;
import com.example.a.petbnb.utils.StringUtil;
import com.umeng.analytics.MobclickAgent;

import framework.ui.roundedimage.RoundedImageView;
import framework.util.SimpleTimeUtil;
import framework.util.viewutil.ViewUtils;

import java.text.ParseException;

public class OderItemGMLayout extends RelativeLayout implements View.OnClickListener {
    private TextView tvOrderStatus;

    private TextView btnCancel;

    private ImageView ivDelete;

    private TextView btnPay;

    private LinearLayout llPayLayout;

    private RoundedImageView riv;

    private TextView tvName;

    private TextView tvPrice;

    private TextView tvOrderNo;

    private TextView tvEntTime;

    private TextView tvCreateTime;


    private TextView tvOrderPayStatus;

    private TextView tvPayStatus;

    private TextView tvPayPrice;


    private BookOrderDetail bookOrderDetail;
    private OrderListAadapter baseAdapter;
    private FamEntity fosterageFam;
    private UserEntity famMember;
    /**
     * Set on each bind; true shows the order member and hides the pay layout, false shows the
     * fosterage family's name with the family member's avatar.
     */
    private boolean isFam;
    /**
     * Created on the first delete and reused afterwards; only its order number and type are
     * overwritten each time.
     */
    private PayOrderUtil.DeleteOrderRequest deleteOrderRequest;

    /**
     * Copied from the order on each bind; setClick and onClick both branch on it.
     */
    private String showStatus;

    /**
     * The pay button's label as inflated, captured in initView so status "1" can restore it after
     * other statuses replaced the text.
     */
    private CharSequence payLabel;

    public BookOrderDetail getBookOrderDetail() {
        return bookOrderDetail;
    }

    public void setBookOrderDetail(final BookOrderDetail bookOrderDetail, boolean isFam, OrderListAadapter baseAdapter) {
        this.bookOrderDetail = bookOrderDetail;
        this.baseAdapter = baseAdapter;
        this.isFam = isFam;

        // If the order or its nested detail is null, the fields above are still updated but no
        // view is rebound.
        if (this.bookOrderDetail != null && bookOrderDetail.getBookOrderDetail() != null) {
            // Stays 0 when the needed entity is missing, and the avatar click then sends 0.
            int famId=0;
            if (!isFam) {
                famMember = bookOrderDetail.getBookOrderDetail().getFamMember();
                fosterageFam = bookOrderDetail.getBookOrderDetail().getFosterageFam();

                // Name, id and avatar are set only when both the family member and the family are
                // present.
                if (famMember != null && fosterageFam != null) {
                    tvName.setText(fosterageFam.getFamName());
                    famId = fosterageFam.getFamId();
                    ImageUtils.loadAvatarImage(famMember.getAvatar(), riv);
                }

            } else {
                UserEntity orderMember = bookOrderDetail.getBookOrderDetail().getOrderMember();
                if (orderMember != null) {
                    famId = orderMember.getFamId();
                    tvName.setText(orderMember.getNickName());
                    ImageUtils.loadAvatarImage(orderMember.getAvatar(), riv);
                }
                // setClick, called below, makes this layout visible again for status "4".
                llPayLayout.setVisibility(View.GONE);
            }
            showStatus = bookOrderDetail.getShowStatus();

            // Copied into a final local so the anonymous listener can capture it.
            final int finalFamId = famId;
            riv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("famId", finalFamId);
                    // The row's context is cast straight to Activity, so the list must be hosted
                    // by one.
                    IntentUtils.startActivity((Activity) tvPrice.getContext(), EntDetailActivity.class, bundle);
                }
            });

            // Runs after showStatus is assigned because setClick branches on it.
            setClick(bookOrderDetail);
            tvPrice.setText("¥" + StringUtil.subZeroAndDot(MathUtil.disposeAmount(bookOrderDetail.getOrderAmount()) + "") + "元");

            tvOrderStatus.setText(PayOrderConstant.getShowStr(showStatus));

            // Base amount is the order amount when isFam, else the pay amount, minus the refund;
            // e.g. 100 and a refund of 20 give 80 before MathUtil.disposeAmount and
            // StringUtil.subZeroAndDot format it. When isFam, status is "5" and the subsidy is
            // positive, "  +" and the subsidy in yuan are appended.
            tvPayPrice.setText("¥" + StringUtil.subZeroAndDot(MathUtil.disposeAmount( (isFam? bookOrderDetail.getOrderAmount():bookOrderDetail.getPayAmount())-bookOrderDetail.getRefundAmount()) + "")
                    + "元" + ((isFam && showStatus.equals("5")) && bookOrderDetail.getSubsidyAmount() > 0 ?
                    "  +" + StringUtil.subZeroAndDot(MathUtil.disposeAmount(bookOrderDetail.getSubsidyAmount()) + "") + "元" : ""));
            tvOrderNo.setText("订单号:" + bookOrderDetail.getOrderNo());
            // If a time fails to format, the stack trace is printed, the time views keep what they
            // showed before and the bind carries on.
            try {
                tvEntTime.setText("寄养时间 " + SimpleTimeUtil.longToString(bookOrderDetail.getStartTime(), "yyyy-MM-dd") + "~" + SimpleTimeUtil.longToString(bookOrderDetail.getEndTime(), "yyyy-MM-dd"));
                tvCreateTime.setText("下单时间 " + SimpleTimeUtil.longToString(bookOrderDetail.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Status "4" is left out here because setClick has already set tvOrderPayStatus for
            // reviewed and unreviewed orders.
            if (isFam && !showStatus.equals("4")) {
                tvOrderPayStatus.setVisibility(View.VISIBLE);
                tvOrderPayStatus.setText(PayOrderConstant.getPayStatusStr(bookOrderDetail.getPayStatus()));
            } else if (!isFam && !showStatus.equals("4")) {
                tvOrderPayStatus.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Each control is tagged under R.id.position with the order so onClick can read it back, and
     * all three share this view as their listener.
     */
    private void setClick(BookOrderDetail bookOrderDetail) {
        btnPay.setTag(R.id.position, bookOrderDetail);
        btnCancel.setTag(R.id.position, bookOrderDetail);
        ivDelete.setTag(R.id.position, bookOrderDetail);

        btnPay.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        ivDelete.setOnClickListener(this);


        // Default label is "income amount" when isFam and "amount payable" otherwise; the branches
        // below may replace it.
        tvPayStatus.setText((isFam ? "收入金额" : "应付款"));


        // Status "1" without isFam shows pay and cancel, hides delete and restores the inflated
        // pay label; onClick then opens the order detail.
        if (showStatus.equals("1") && !isFam) {
            llPayLayout.setVisibility(View.VISIBLE);
            tvPayStatus.setText((!isFam ? "应付款" : "收入金额"));
            btnPay.setText(payLabel);
            btnPay.setVisibility(View.VISIBLE);
            btnPay.setEnabled(true);
            btnCancel.setVisibility(View.VISIBLE);
            ivDelete.setVisibility(View.GONE);
        } else if (showStatus.equals("4")) {
            llPayLayout.setVisibility(View.VISIBLE);
            if (isFam) {
                if (bookOrderDetail.getIsFamEval().equals("1")) {
                    btnPay.setText("已评价");
                    btnPay.setVisibility(GONE);
                    tvOrderPayStatus.setVisibility(VISIBLE);
                    tvOrderPayStatus.setText("已评价");
                    btnPay.setEnabled(false);
                } else {
                    tvOrderPayStatus.setVisibility(GONE);
                    btnPay.setVisibility(View.VISIBLE);
                    btnPay.setText("评价");
                    btnPay.setEnabled(true);
                    btnPay.setOnClickListener(this);
                }
            } else {
                if (bookOrderDetail.getIsMemberEval().equals("1")) {
                    btnPay.setText("已评价");
                    btnPay.setVisibility(GONE);
                    tvOrderPayStatus.setVisibility(VISIBLE);
                    tvOrderPayStatus.setText("已评价");
                    btnPay.setEnabled(false);
                } else {
                    tvOrderPayStatus.setVisibility(GONE);
                    btnPay.setVisibility(View.VISIBLE);
                    btnPay.setText("评价");
                    btnPay.setEnabled(true);
                    btnPay.setOnClickListener(this);
                }

            }
            btnCancel.setVisibility(GONE);
            ivDelete.setVisibility(VISIBLE);

        } else if (showStatus.equals("3") && !isFam) {
            llPayLayout.setVisibility(View.VISIBLE);
            btnPay.setText("完成");
            btnCancel.setVisibility(GONE);

        } else if (showStatus.equals("5")) {
            llPayLayout.setVisibility(GONE);
            ivDelete.setVisibility(VISIBLE);
            if (isFam) {
                tvPayStatus.setText((!isFam ? "已付款" : "订单金额"));
            }
        }


    }

    public OderItemGMLayout(Context context) {
        super(context);
        initView();
    }


    public OderItemGMLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OderItemGMLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(21)
    public OderItemGMLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }


    /**
     * Inflates order_item_gm_layout into this layout, runs ViewUtils.inject, then looks up each
     * child by id; every constructor calls it, so the fields exist before any bind.
     */
    public void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View homeView = inflater.inflate(R.layout.order_item_gm_layout,
                null);
        this.addView(homeView);
        ViewUtils.inject(this, homeView);

        tvOrderPayStatus = (TextView) homeView.findViewById(R.id.tv_order_pay_stats);
        tvName = (TextView) homeView.findViewById(R.id.tv_name);
        tvPrice = (TextView) homeView.findViewById(R.id.tv_price);
        tvEntTime = (TextView) homeView.findViewById(R.id.tv_ent_time);
        tvCreateTime = (TextView) homeView.findViewById(R.id.tv_create_time);
        riv = (RoundedImageView) homeView.findViewById(R.id.riv);
        tvOrderNo = (TextView) homeView.findViewById(R.id.tv_order_no);
        tvOrderStatus = (TextView) homeView.findViewById(R.id.tv_order_status);
        ivDelete = (ImageView) homeView.findViewById(R.id.iv_delete);
        llPayLayout = (LinearLayout) homeView.findViewById(R.id.ll_pay_layout);

        tvPayStatus = (TextView) homeView.findViewById(R.id.tv_pay_status);
        tvPayPrice = (TextView) homeView.findViewById(R.id.tv_pay_price);

        btnPay = (TextView) homeView.findViewById(R.id.btn_pay);
        // Read straight after lookup, before any bind has changed the text.
        payLabel = btnPay.getText();
        btnCancel = (TextView) homeView.findViewById(R.id.btn_cancel);

    }


    @Override
    public void onClick(View v) {
        // The order comes from the tag set in setClick, so it matches this row's latest bind.
        BookOrderDetail bookOrderDetail1 = (BookOrderDetail) v.getTag(R.id.position);
        if (v.equals(btnPay)) {
            if (showStatus.equals("1")) {
                Bundle bundle = new Bundle();
                bundle.putString("orderNo", bookOrderDetail1.getOrderNo());
                // Casts the adapter's context to Activity to start the detail screen with the
                // order number.
                IntentUtils.startActivity((Activity) baseAdapter.context, OrderDetailActivity.class, bundle);
            } else if (showStatus.equals("4")) {//评价
                Bundle bundle = new Bundle();
                // Passes the bound order's toString form and the isFam flag to the comment screen.
                bundle.putString(CommentActivity.KEY, bookOrderDetail.toString());
                bundle.putBoolean("IS_FAM", isFam);
                IntentUtils.startActivity((Activity) getContext(), CommentActivity.class, bundle);
            } else if (showStatus.equals("3")) {//完成
                PayOrderUtil.completeOrder(bookOrderDetail1.getOrderNo(), getContext());
            }

        } else if (v.equals(btnCancel)) {
            if (showStatus.equals("1")) {
                // Requires the adapter's context to be a FragmentActivity.
                PayOrderUtil.cancelPay(bookOrderDetail1.getOrderNo(), (FragmentActivity) baseAdapter.context);
            }
        } else if (v.equals(ivDelete)) {
            // Fills the reused request, records an analytics event through MobclickAgent, then
            // asks PayOrderUtil to delete the order.
            initParams(bookOrderDetail1);
            MobclickAgent.onEvent(v.getContext(),"m_center_om_list_delete","列表_删除订单");
            PayOrderUtil.deteleOrder(deleteOrderRequest, getContext());

        }
    }

    /**
     * Type is "1" when isFam is false and "2" when it is true.
     */
    private void initParams(BookOrderDetail bookOrderDetail1) {
        if (deleteOrderRequest == null) {
            deleteOrderRequest = new PayOrderUtil.DeleteOrderRequest();
        }
        deleteOrderRequest.setOrderNo(bookOrderDetail1.getOrderNo());
        deleteOrderRequest.setType(!isFam?"1":"2");

    }


}
