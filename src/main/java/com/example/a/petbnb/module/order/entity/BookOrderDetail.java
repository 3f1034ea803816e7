/*
 * Holds one booking order as a plain data object: amounts, payment and display status codes,
 * coupon and refund lists, review flags, and a nested OrderDetailResponse with the full booking
 * details. Each field is read and written only through its getter and setter, with no checks or
 * derived values. OrderListEntitity carries a page of these, and toString turns the whole object,
 * nested parts included, into a JSON string with fastjson.
 */
package com.example.a.petbnb.module.order.entity;

import com.alibaba.fastjson.JSON;
import com.example.a.petbnb.module.Coupon.entity.CouponItem;

import java.util.List;

public class BookOrderDetail {
    private String bookOrderNo;
    private long createTime;
    /**
     * Discount amount, held as a whole number while the other amounts in this class are doubles,
     * so a fractional value cannot be stored here.
     */
    private int discAmount; // 优惠
    private int famId;
    private int memberId;
    private long modifyTime;
    private double orderAmount;
    private String orderNo;
    private double payAmount;
    /**
     * Payment status code; PayOrderConstant defines PA01 to PA05, and its getPayStatusStr gives
     * text only for PA04 and PA05, returning an empty string for the rest.
     */
    private String payStatus;
    /**
     * Payment sub-status such as PA0201 or PA0303; PayOrderConstant.getPaySubStatus turns these
     * into text and returns an empty string for null, empty or unknown codes.
     */
    private String paySubStatus;
    /**
     * Defaults to "1", the value of PayOrderConstant.SHOWSTATUS_STAY_PAY, so an order that never
     * sets it shows as 待付款 through getShowStr; codes outside "1" to "5" make getShowStr return
     * null, not an empty string.
     */
    private String showStatus= "1"; // 显示在外面的状态,已经自己定义了
    private long startTime;  // 开始时间
    private long endTime;
    private String bookSubStatus;
    /**
     * This list and useCouponList are kept apart, and each stays null until set, so check before
     * iterating.
     */
    private List<CouponItem> couponList;
    private double refundAmount;
    private List<RefundEntity> refundOrderList;
    private double subsidyAmount;
    private List<CouponItem> useCouponList;
    /**
     * Nested full booking record with its own showStatus and bookSubStatus; these are separate
     * from the fields of the same names here, and setting one does not change the other.
     */
    private OrderDetailResponse bookOrderDetail; // 订单详情
    /**
     * Defaults to "0", equal to PayOrderConstant.NO_EVEAL, so an order counts as not reviewed
     * until "1" is set.
     */
    private String isEval = "0"; // 是否评论 '0'未评论 '1' 已评论
    private String isFamEval;  // FAM是否评论
    private String isMemberEval;
    private int fostDays;
    private int currDays;
    private String isReport;



    public int getCurrDays() {
        return currDays;
    }

    public void setCurrDays(int currDays) {
        this.currDays = currDays;
    }

    public int getFostDays() {
        return fostDays;
    }

    public void setFostDays(int fostDays) {
        this.fostDays = fostDays;
    }

    public String getIsReport() {
        return isReport;
    }

    public void setIsReport(String isReport) {
        this.isReport = isReport;
    }

    public String getIsFamEval() {
        return isFamEval;
    }

    public void setIsFamEval(String isFamEval) {
        this.isFamEval = isFamEval;
    }

    public String getIsMemberEval() {
        return isMemberEval;
    }

    public void setIsMemberEval(String isMemberEval) {
        this.isMemberEval = isMemberEval;
    }

    public String getIsEval() {
        return isEval;
    }

    public void setIsEval(String isEval) {
        this.isEval = isEval;
    }

    public List<CouponItem> getUseCouponList() {
        return useCouponList;
    }

    /**
     * Keeps the caller's list reference itself, so later changes to that list show through
     * getUseCouponList.
     */
    public void setUseCouponList(List<CouponItem> useCouponList) {
        this.useCouponList = useCouponList;
    }

    public double getSubsidyAmount() {
        return subsidyAmount;
    }

    public void setSubsidyAmount(double subsidyAmount) {
        this.subsidyAmount = subsidyAmount;
    }

    public List<RefundEntity> getRefundOrderList() {
        return refundOrderList;
    }

    public void setRefundOrderList(List<RefundEntity> refundOrderList) {
        this.refundOrderList = refundOrderList;
    }

    public double getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(double refundAmount) {
        this.refundAmount = refundAmount;
    }

    public List<CouponItem> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<CouponItem> couponList) {
        this.couponList = couponList;
    }

    public String getBookSubStatus() {
        return bookSubStatus;
    }

    public void setBookSubStatus(String bookSubStatus) {
        this.bookSubStatus = bookSubStatus;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getBookOrderNo() {
        return bookOrderNo;
    }

    public void setBookOrderNo(String bookOrderNo) {
        this.bookOrderNo = bookOrderNo;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getDiscAmount() {
        return discAmount;
    }

    public void setDiscAmount(int discAmount) {
        this.discAmount = discAmount;
    }

    public int getFamId() {
        return famId;
    }

    public void setFamId(int famId) {
        this.famId = famId;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getPaySubStatus() {
        return paySubStatus;
    }

    public void setPaySubStatus(String paySubStatus) {
        this.paySubStatus = paySubStatus;
    }

    public String getShowStatus() {
        return showStatus;
    }

    /**
     * Replaces the default "1"; passing null makes PayOrderConstant.getShowStr return an empty
     * string for this order.
     */
    public void setShowStatus(String showStatus) {
        this.showStatus = showStatus;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public OrderDetailResponse getBookOrderDetail() {
        return bookOrderDetail;
    }

    public void setBookOrderDetail(OrderDetailResponse bookOrderDetail) {
        this.bookOrderDetail = bookOrderDetail;
    }

    /**
     * fastjson serializes through the getters, so the nested bookOrderDetail and every list are
     * written out too; null fields are left out under its default settings.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
