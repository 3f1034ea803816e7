package com.example.a.petbnb.module.order.constant;

/**
 * 退款相关
 */

public class RefundConstant {
    public   static  String RF01 = "RF01"; // 待退款
    public   static  String RF02 = "RF02"; // 已退款
    public   static  String RF03 = "RF03"; // 已取消


    /**
     *
     * @param refundStatus RF01 待退款 RF02 已退款 RF03 已取消
     */
    public  static String getRefundStatus(String refundStatus) {
        // Unknown codes give ""; refundStatus must not be null, since equals is called on it.
        return  refundStatus.equals(RF01) ? "待退款" : (refundStatus.equals(RF02) ? "已退款" : refundStatus.equals(RF03) ? "已取消" : "");
    }


}
