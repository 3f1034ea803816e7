/*
 * Holds one refund record and formats it for display. The status text comes from RefundConstant,
 * the amount is prefixed with ¥ after StringUtil.subZeroAndDot, and the modify time is formatted
 * as a full date-time string.
 */
package com.example.a.petbnb.module.order.entity;

import com.example.a.petbnb.module.order.constant.RefundConstant;
import com.example.a.petbnb.utils.StringUtil;

import framework.util.SimpleTimeUtil;

import java.text.ParseException;

/**
 * 退款记录
 */
public class RefundEntity {
    /**
     * 已退款
     */
    public static final String HAS_REFUND = "RF02";

    private String refundStatus;//RF01 待退款，RF02 已退款，RF03 已取消
    private double refundAmount;
    private long modifyTime;
    private String remark;

    public String getRefundStatus() {
        return refundStatus;
    }

    public double getRefundAmount() {
        return refundAmount;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public String getRemark() {
        return remark;
    }

    public String getRefundStatusStr() {
        return RefundConstant.getRefundStatus(refundStatus);
    }

    public String getRefundPriceStr() {
        // refundAmount + "" goes through Double.toString, so 12.0 becomes "12.0" before
        // subZeroAndDot processes it.
        return "¥" + StringUtil.subZeroAndDot(refundAmount + "");
    }

    public String getRefundTimeStr() {
        try {
            // If SimpleTimeUtil throws a ParseException, the trace is printed and an empty string
            // is returned instead of failing.
            return SimpleTimeUtil.longToString(modifyTime, "yyyy-MM-dd HH:mm:ss");
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }
}
