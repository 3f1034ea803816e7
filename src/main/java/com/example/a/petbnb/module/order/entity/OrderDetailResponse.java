/*
 * Holds the full details of one booking: its numbers, status codes, amount, remarks from the
 * member and the fam, the ordering member, the fam member, the fosterage fam record and the booked
 * pets. It sits inside BookOrderDetail as bookOrderDetail, and every field goes through a plain
 * getter and setter with no checks. toString writes the whole object, nested user, fam and pet
 * objects included, as a JSON string through fastjson.
 */
package com.example.a.petbnb.module.order.entity;

import com.alibaba.fastjson.JSON;
import com.example.a.petbnb.entity.UserEntity;
import com.example.a.petbnb.entity.responseEntity.fosterageFameDetailresult.FamEntity;
import com.example.a.petbnb.module.account.fragment.addPetInfo.entity.PetItemEntity;

import java.util.List;

public class OrderDetailResponse {
    private String bookOrderNo;
    /**
     * Booking status code, kept apart from showStatus; the two are set independently and nothing
     * here keeps them in step.
     */
    private String bookStatus;
    private String bookSubStatus;
    private long createTime;
    private int famId;
    /**
     * famMember and orderMember share the UserEntity type, so the two sides of the booking are
     * told apart only by which field holds them.
     */
    private UserEntity famMember; // 寄养家会员
    private int memberId;
    private String memberRemark;
    private long modifyTime;
    private double orderAmount;
    private String orderNo;
    /**
     * Stays null until set; setOrderPetList keeps the caller's list reference rather than a copy.
     */
    private List<PetItemEntity> orderPetList; // pet
    private UserEntity orderMember; // 下单会员
    private FamEntity fosterageFam; // fame

    /**
     * No default here, unlike BookOrderDetail.showStatus, so it stays null when the data leaves it
     * out, and PayOrderConstant.getShowStr then returns an empty string.
     */
    private String showStatus; // 状态
    private String famRemark;

    public String getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(String showStatus) {
        this.showStatus = showStatus;
    }

    public String getFamRemark() {
        return famRemark;
    }

    public void setFamRemark(String famRemark) {
        this.famRemark = famRemark;
    }

    public String getBookOrderNo() {
        return bookOrderNo;
    }

    public void setBookOrderNo(String bookOrderNo) {
        this.bookOrderNo = bookOrderNo;
    }

    public String getBookStatus() {
        return bookStatus;
    }

    public void setBookStatus(String bookStatus) {
        this.bookStatus = bookStatus;
    }

    public String getBookSubStatus() {
        return bookSubStatus;
    }

    public void setBookSubStatus(String bookSubStatus) {
        this.bookSubStatus = bookSubStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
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

    public String getMemberRemark() {
        return memberRemark;
    }

    public void setMemberRemark(String memberRemark) {
        this.memberRemark = memberRemark;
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

    public UserEntity getFamMember() {
        return famMember;
    }

    public void setFamMember(UserEntity famMember) {
        this.famMember = famMember;
    }

    public FamEntity getFosterageFam() {
        return fosterageFam;
    }

    public void setFosterageFam(FamEntity fosterageFam) {
        this.fosterageFam = fosterageFam;
    }

    public UserEntity getOrderMember() {
        return orderMember;
    }

    public void setOrderMember(UserEntity orderMember) {
        this.orderMember = orderMember;
    }

    public List<PetItemEntity> getOrderPetList() {
        return orderPetList;
    }

    public void setOrderPetList(List<PetItemEntity> orderPetList) {
        this.orderPetList = orderPetList;
    }

    /**
     * Output for the nested parts depends on the getters of UserEntity, FamEntity and
     * PetItemEntity; null fields are left out under fastjson's default settings.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
