/*
 * Flat record of one order in a list: the fam side (id, member id, names, avatars, mobile,
 * address), the member side (id, nickname, avatar, mobile, address), the pet, the order number and
 * status, start and end times as strings, a spread discount and several rule texts.
 * NewOrderDetailEntity extends it and reads orderShowStatus and spreadOrderAmount directly, so
 * those fields are part of its working contract. The derived values are display strings:
 * getSpreadOrderAmountStr formats the discount, and getTimeStr cuts the two times down to their
 * first part. toString serializes through fastjson.
 */
package com.example.a.petbnb.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.example.a.petbnb.utils.StringUtil;

public class NewOrderListEntity{
    public String famAvatar;
    public long famMemberId;
    public String famMemberNickName;
    public String famMemberAvatar;
    public long famId;
    public String orderNo;
    public long memberId;
    public String memberNickName;
    public String memberAvatar;
    public String petAvatar;
    /**
     * The subclass tests this code against "S1" and "S3"; orderShowStatusDesc is a separate string
     * that nothing here checks against it.
     */
    public String orderShowStatus;
    public String orderShowStatusDesc;
    /**
     * Also read directly by NewOrderDetailEntity.getDiscountStr, which shows it only when it is
     * above 0.
     */
    public double spreadOrderAmount;//优惠金额
    public String famName;
    public String petNickName;
    public String petSex;
    /**
     * endTime and startTime are raw strings; getTimeStr expects each to hold a date, then a space,
     * then anything else.
     */
    public String endTime;
    /**
     * custerMobile and famMobile are the two phone strings, one for each side; neither is
     * validated here.
     */
    public String custerMobile;
    public String famMobile;
    public String famAddress;
    public String memeberAddress;
    public String startTime;
    public String reminder;//注意事项
    public String fostRule;//饲养规则
    public double startRs;
    public String insuranceRule;//平台保险规则

    /**
     * orderPetId is the only private field, so code reaches it through its getter and setter, and
     * fastjson serializes it through getOrderPetId.
     */
    private String orderPetId;

    public String getFamAvatar() {
        return famAvatar;
    }

    public void setFamAvatar(String famAvatar) {
        this.famAvatar = famAvatar;
    }

    public String getOrderPetId() {
        return orderPetId;
    }

    public void setOrderPetId(String orderPetId) {
        this.orderPetId = orderPetId;
    }

    public double getSpreadOrderAmount() {
        return spreadOrderAmount;
    }

    /**
     * A discount above 0 shows as "-￥" plus the subZeroAndDot text; 0 or a negative value gives
     * "".
     */
    public String getSpreadOrderAmountStr() {
        return spreadOrderAmount > 0 ? "-￥" + StringUtil.subZeroAndDot(spreadOrderAmount + "") : "";
    }

    public void setSpreadOrderAmount(double spreadOrderAmount) {
        this.spreadOrderAmount = spreadOrderAmount;
    }

    public String getMemberAvatar() {
        return memberAvatar;
    }

    public void setMemberAvatar(String memberAvatar) {
        this.memberAvatar = memberAvatar;
    }

    public String getMemeberAddress() {
        return memeberAddress;
    }

    public void setMemeberAddress(String memeberAddress) {
        this.memeberAddress = memeberAddress;
    }

    public String getFamMobile() {
        return famMobile;
    }

    public void setFamMobile(String famMobile) {
        this.famMobile = famMobile;
    }

    public String getCusterMobile() {
        return custerMobile;
    }

    public void setCusterMobile(String custerMobile) {
        this.custerMobile = custerMobile;
    }

    public String getMemberNickName() {
        return memberNickName;
    }

    public void setMemberNickName(String memberNickName) {
        this.memberNickName = memberNickName;
    }

    public String getPetAvatar() {
        return petAvatar;
    }

    public String getFamMemberAvatar() {
        return famMemberAvatar;
    }

    public void setFamMemberAvatar(String famMemberAvatar) {
        this.famMemberAvatar = famMemberAvatar;
    }

    public String getFamMemberNickName() {
        return famMemberNickName;
    }

    public void setFamMemberNickName(String famMemberNickName) {
        this.famMemberNickName = famMemberNickName;
    }

    public String getFamAddress() {
        return famAddress;
    }

    public void setFamAddress(String famAddress) {
        this.famAddress = famAddress;
    }

    public void setPetAvatar(String petAvatar) {
        this.petAvatar = petAvatar;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public long getFamId() {
        return famId;
    }

    public void setFamId(long famId) {
        this.famId = famId;
    }

    public long getFamMemberId() {
        return famMemberId;
    }

    public void setFamMemberId(long famMemberId) {
        this.famMemberId = famMemberId;
    }

    public String getFamName() {
        return famName;
    }

    public void setFamName(String famName) {
        this.famName = famName;
    }

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderShowStatus() {
        return orderShowStatus;
    }

    public void setOrderShowStatus(String orderShowStatus) {
        this.orderShowStatus = orderShowStatus;
    }

    public String getOrderShowStatusDesc() {
        return orderShowStatusDesc;
    }

    public void setOrderShowStatusDesc(String orderShowStatusDesc) {
        this.orderShowStatusDesc = orderShowStatusDesc;
    }

    public String getPetNickName() {
        return petNickName;
    }

    public void setPetNickName(String petNickName) {
        this.petNickName = petNickName;
    }

    public String getPetSex() {
        return petSex;
    }

    public void setPetSex(String petSex) {
        this.petSex = petSex;
    }

    public double getStartRs() {
        return startRs;
    }

    public void setStartRs(double startRs) {
        this.startRs = startRs;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * fastjson also serializes derived getters, so the output includes spreadOrderAmountStr and
     * timeStr, and getTimeStr runs during toString.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    /**
     * Keeps the part before the first space of each time, so "D1 T1" and "D2 T2" become "D1 至 D2",
     * and a time with no space is kept whole. An empty or null startTime gives "", but endTime is
     * not checked, so it must be set whenever startTime is.
     */
    public String getTimeStr(){
        if (!TextUtils.isEmpty(startTime))
        return startTime.split(" ")[0] +" 至 "+ endTime.split(" ")[0];
        else
            return "";
    }

    public String getReminder() {
        return reminder;
    }

    public void setReminder(String reminder) {
        this.reminder = reminder;
    }

    public String getFostRule() {
        return fostRule;
    }

    public void setFostRule(String fostRule) {
        this.fostRule = fostRule;
    }

    public String getInsuranceRule() {
        return insuranceRule;
    }

    public void setInsuranceRule(String insuranceRule) {
        this.insuranceRule = insuranceRule;
    }
}
