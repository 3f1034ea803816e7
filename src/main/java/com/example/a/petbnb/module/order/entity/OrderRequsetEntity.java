/*
 * Carries the data for creating a booking order: the fam id, the logged-in member's id, the
 * amount, the member's remark and the chosen pets. Fields pass through plain accessors, and
 * toString gives the fastjson JSON form.
 */
package com.example.a.petbnb.module.order.entity;

import com.alibaba.fastjson.JSON;
import com.example.a.petbnb.module.account.fragment.addPetInfo.entity.PetItemEntity;

import java.util.List;

public class OrderRequsetEntity {
    private int famId;
    /**
     * Held as a long here, while BookOrderDetail and OrderDetailResponse hold memberId as an int,
     * so an id above Integer.MAX_VALUE fits here but not in those classes.
     */
    private long memberId; //登陆会员id
    private double orderAmount;
    private String memberRemark;
    /**
     * Stays null until set; the setter stores the caller's list reference, so later changes to
     * that list show up in this request.
     */
    private List<PetItemEntity> memberPetFamList;

    public int getFamId() {
        return famId;
    }

    public void setFamId(int famId) {
        this.famId = famId;
    }

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getMemberRemark() {
        return memberRemark;
    }

    public void setMemberRemark(String memberRemark) {
        this.memberRemark = memberRemark;
    }

    public List<PetItemEntity> getMemberPetFamList() {
        return memberPetFamList;
    }

    public void setMemberPetFamList(List<PetItemEntity> memberPetFamList) {
        this.memberPetFamList = memberPetFamList;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
