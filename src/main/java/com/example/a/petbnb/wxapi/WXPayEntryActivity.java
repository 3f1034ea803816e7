/*
 * Reuses WXEntryActivity's intent handling but replaces onResp. Any response with errCode 0
 * reports the order held in the static orderNo as paid, so orderNo must be set before payment
 * starts.
 */
package com.example.a.petbnb.wxapi;

import com.example.a.petbnb.module.order.fragment.pay.util.PayOrderUtil;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * 微信支付的回调页：支付成功时通知 PayOrderUtil
 */
public class WXPayEntryActivity extends WXEntryActivity {
    /**
     * 正在用微信支付的订单号
     */
    public static String orderNo;

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == 0) {
            PayOrderUtil.paySuccsess(orderNo);
        }
        finish();
    }
}
