/*
 * Flat record for one fam list entry tied to an order: fam, fam member, member and pet ids as
 * longs, nicknames, pet avatar and sex, the order number with its status code and description, a
 * start time string and a startRs number. It does not extend NewOrderListEntity, even though it
 * repeats several of that class's field names, so changes made there do not carry over here.
 * Fields are public and mirrored by plain getters and setters; toString dumps the object as
 * fastjson JSON.
 */
package com.example.a.petbnb.entity;

import com.alibaba.fastjson.JSON;

public class NewFamListEntity {
    /**
     * The four ids are longs that stay 0 when never set, so here 0 cannot be told apart from an
     * absent id.
     */
    public long famId;
    public long famMemberId;
    public long memberId;
    public String memberNickName;
    public long memberPetId;
    public String orderNo;
    /**
     * orderShowStatus holds the status code and orderShowStatusDesc a separate string; nothing
     * here checks that the two agree.
     */
    public String orderShowStatus;
    public String orderShowStatusDesc;
    public String petAvatar;
    public String petNickName;
    public String petSex;
    /**
     * startTime is kept as a raw string; this class never parses it.
     */
    public String startTime;
    /**
     * startRs is a double with no range check or formatting in this class.
     */
    public double startRs;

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

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public String getMemberNickName() {
        return memberNickName;
    }

    public void setMemberNickName(String memberNickName) {
        this.memberNickName = memberNickName;
    }

    public long getMemberPetId() {
        return memberPetId;
    }

    public void setMemberPetId(long memberPetId) {
        this.memberPetId = memberPetId;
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

    public String getPetAvatar() {
        return petAvatar;
    }

    public void setPetAvatar(String petAvatar) {
        this.petAvatar = petAvatar;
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

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public double getStartRs() {
        return startRs;
    }

    public void setStartRs(double startRs) {
        this.startRs = startRs;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
