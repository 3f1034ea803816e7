/*
 * Gathers a member's real-name verification request: identity details, contact accounts, a status
 * and one image. toString turns it into JSON through fastjson's getter-based serialization. Only
 * the image fields with getters appear in that JSON, so id, name and created are left out, and an
 * unset memberAtteImg is omitted.
 */
package com.example.a.petbnb.module.account.fragment.certification.entity;

import com.alibaba.fastjson.JSON;
import com.example.a.petbnb.entity.responseEntity.fosterageFameDetailresult.FamImgList;

/**
 * 实名认证请求
 */
public class CertificationEntity {
    /**
     * A primitive long, so it reads 0 rather than null when not set.
     */
    private long memberId;
    private String realName;
    private String identityNo;
    private String email;
    private String weixin;
    private String qq;
    private String atteStatus;
    private FamImgList memberAtteImg;

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getAtteStatus() {
        return atteStatus;
    }

    public void setAtteStatus(String atteStatus) {
        this.atteStatus = atteStatus;
    }

    public FamImgList getMemberAtteImg() {
        return memberAtteImg;
    }

    public void setMemberAtteImg(FamImgList memberAtteImg) {
        this.memberAtteImg = memberAtteImg;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
