package com.example.a.petbnb.module.order.constant;

import android.text.TextUtils;

/**
 *
 * description 付款订单
 */
public class PayOrderConstant {
    //订单类型
    public static final String ORDER_TYPE = "ORDER_TYPE";
    /**
     * Each key's value equals its own name, so both sides must use the same string.
     */
    public static final String SHOW_STATUS = "SHOW_STATUS";
    public static final String ORDER_NO = "ORDER_NO";
    public static final String IS_FAM = "IS_FAM";
    public static final String NEW_ORDER_LIST_ENTITY = "NEW_ORDER_LIST_ENTITY";
    public static final String INDEX = "INDEX";
    public static final String NEED_TO_STAY_ENT = "NEED_TO_STAY_ENT";



    //未付款
    public static final String SHOWSTATUS_STAY_PAY =  "1" ;
    //待寄养
    public static final String SHOWSTATUS_STAY_ENT =  "2" ;
    //寄养中
    public static final String SHOWSTATUS_ENT_ING =  "3" ;
    //已完成
    public static final String SHOWSTATUS_COMPLETER =  "4" ;
    //已取消
    public static final String SHOWSTATUS_CANCEL = "5";

    //待支付
    public static  final String PAY_STATUS_STAY_PAY = "PA01";
    //已付款
    public static  final String PAY_STATUS_HAS_PAY = "PA02";
    //已取消
    public static  final String PAY_STATUS_CANCEL = "PA03";
    //结算 中
    public static String SETTLEMENT_ING = "PA04"; // 结算中
    //结算 已
    public static  final String SETTLEMENT_ED = "PA05";
    // payStatus PA02 支付 相关的 payStatus  PA0201 正常，PA0202 支付失败 ，PA0301 会员取消，PA0302 人工取消 PA0303系统自动取消
    public static final String PAY_SECUESS = "PA0201"; // 正常
    public static final String PAY_FILURE = "PA0202"; // 支付失败
    public static final String PAY_MEMBER_CANCEL = "PA0301"; // 会员取消
    public static final String PAY_SYSTEM_LABOR_SECUESS = "PA0302"; // 人工取消
    public static final String PAY_AUTO_CANCEL = "PA0303"; // 系统自动取消

    /**
     * S1: 待确认
     S3: 待付款
     S2:已拒绝
     S4: 寄养中
     S5: 寄养完成
     S6: 待评论
     S7: 已完成
     S8: 待取消
     S9： 会员取消
     */
    //  会员 评论状态
    // 是否评论 0否，1是
    public static final String NO_EVEAL = "0"; // 未评论
    /**
     * These flags are the strings "0" and "1", matching the isEval default in BookOrderDetail.
     */
    public static final String EVEAL = "1"; // 已评论
    //S1: 待确认
    public static final String STAT_CONFIRM = "S1";
    //S3: 待付款
    public static final String STAT_PAY = "S3";
    //     S2:已拒绝
    public static final String REFUSE = "S2";
    //        S4: 寄养中
    public static final String STAT_FOSTER = "S4";
    //       S5: 寄养完成
    public static final String FOSTERING = "S5";
    //            S6: 待评论
    public static final String STAT_COMMENT = "S6";
    //            S7: 已完成
    public static final String COMPLTER = "S7";
    //            S8: 预期取消
    public static final String EXPECTED_CANCELLATION = "S8";
    //            S9： 会员取消订单
    public static final String USER_CANCEL = "S9";

    /**
     * Maps a showStatus code "1" to "5" to its label. Null or empty input gives "", but any other
     * unmatched code gives null, so callers must handle both results.
     */
    public static String getShowStr(String orderStr) {
        if (TextUtils.isEmpty(orderStr)) return "";
        if (orderStr.equals(SHOWSTATUS_STAY_PAY)) {
            return "待付款";
        } else if (orderStr.equals(SHOWSTATUS_STAY_ENT)) {
            return "待寄养";
        } else if (orderStr.equals(SHOWSTATUS_ENT_ING)) {
            return "寄养中";
        } else if (orderStr.equals(SHOWSTATUS_COMPLETER)) {
            return "已完成";
        } else if (orderStr.equals(SHOWSTATUS_CANCEL)) {
            return "已取消";
        }
        return null;
    }


    /**
     * Only the settlement codes PA04 and PA05 get a label; every other code, PA01 to PA03
     * included, gives "". The status must not be null, since equals is called on it.
     */
    public static String getPayStatusStr(String status) {

        if (status.equals(PayOrderConstant.SETTLEMENT_ING)) {
            return "结算中";
        } else if (status.equals(PayOrderConstant.SETTLEMENT_ED)) {
            return "已结算";
        }

        return "";
    }


    /**
     * Maps the PA02 and PA03 sub-status codes to labels; null, empty or unknown input gives "".
     */
    public static String getPaySubStatus(String orderStr) {
        if (TextUtils.isEmpty(orderStr)) return "";
        if (orderStr.equals(PAY_SECUESS)) {
            return "正常";
        } else if (orderStr.equals(PAY_FILURE)) {
            return "支付失败";
        } else if (orderStr.equals(PAY_MEMBER_CANCEL)) {
            return "会员取消";
        } else if (orderStr.equals(PAY_SYSTEM_LABOR_SECUESS)) {
            return "人工取消";
        } else if (orderStr.equals(PAY_AUTO_CANCEL)) {
            return "系统自动取消";
        }
        return "";
    }




}
