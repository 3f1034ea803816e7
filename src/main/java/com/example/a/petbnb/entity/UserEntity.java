/*
 * Logged-in member as stored by the ORM in the UserEntity table, holding profile, location and
 * status fields. Status flags are kept as strings and read by comparing them against literal
 * codes, as isOpnMobile and isService do. getLocStr joins the address parts into one display line.
 */
package com.example.a.petbnb.entity;

import android.text.TextUtils;

import com.example.a.petbnb.entity.responseEntity.fosterageFameDetailresult.FamImgList;

import framework.db.orm.annotation.Column;
import framework.db.orm.annotation.Table;

/**
 * 登录的会员
 */
@Table(name = "UserEntity")
public class UserEntity {
    /**
     * memberId is a long stored in an INTEGER column. Like famId, loginKey and mobile, it has a
     * getter but no setter here.
     */
    @Column(name = "memberId", type = "INTEGER")
    private long memberId;
    @Column(name = "famId", type = "INTEGER")
    private int famId;//-1 或 0：没有寄养家庭
    @Column(name = "loginKey", type = "TEXT")
    private String loginKey;
    @Column(name = "mobile", type = "TEXT")
    private String mobile;
    @Column(name = "nickName", type = "TEXT")
    private String nickName;
    @Column(name = "avatar", type = "TEXT")
    private String avatar;
    @Column(name = "avatarName", type = "TEXT")
    private String avatarName;
    /**
     * sex and birthdate are free strings, and no format is enforced here.
     */
    @Column(name = "sex", type = "TEXT")
    private String sex;
    @Column(name = "birthdate", type = "TEXT")
    private String birthdate;
    @Column(name = "qualification", type = "TEXT")
    private String qualification;
    @Column(name = "address", type = "TEXT")
    private String address;
    /**
     * Province, city and county codes are kept next to their names as separate fields, and setting
     * a code does not update the matching name.
     */
    @Column(name = "provCode", type = "TEXT")
    private String provCode;
    @Column(name = "provName", type = "TEXT")
    private String provName;
    @Column(name = "cityCode", type = "TEXT")
    private String cityCode;
    @Column(name = "cityName", type = "TEXT")
    private String cityName;
    @Column(name = "ctyCode", type = "TEXT")
    private String ctyCode;
    @Column(name = "ctyName", type = "TEXT")
    private String ctyName;
    /**
     * latitude and longitude are Java doubles mapped to FLOAT columns, and both stay 0.0 when
     * unset.
     */
    @Column(name = "latitude", type = "FLOAT")
    private double latitude;
    @Column(name = "longitude", type = "FLOAT")
    private double longitude;
    /**
     * isApplyFam, checkStatus, checkRemark, atteStatus and atteRemark have getters only in this
     * class.
     */
    @Column(name = "isApplyFam", type = "TEXT")
    private String isApplyFam;//"1" 已申请寄养家庭
    @Column(name = "checkStatus", type = "TEXT")
    private String checkStatus;//家庭审核状态："3" 通过，"4" 未通过
    @Column(name = "checkRemark", type = "TEXT")
    private String checkRemark;
    @Column(name = "atteStatus", type = "TEXT")
    private String atteStatus;//实名认证状态："4" 已认证
    @Column(name = "atteRemark", type = "TEXT")
    private String atteRemark;
    /**
     * isStartFam, openMobile and pushSwitch are the status strings that also have setters.
     */
    @Column(name = "isStartFam", type = "TEXT")
    private String isStartFam;//"1" 可以预约，"2" 预约已满
    @Column(name = "openMobile", type = "TEXT")
    private String openMobile;//"1" 公开手机号
    @Column(name = "pushSwitch", type = "TEXT")
    private String pushSwitch;//"1" 接收推送
    /**
     * isService has no getter of its own and is read only through the boolean isService() below.
     */
    @Column(name = "isService", type = "TEXT")
    private String isService;//"1" 客服账号
    @Column(name = "realName", type = "TEXT")
    private String realName;
    /**
     * realName, identityNo, email, weixin and qq are read-only here.
     */
    @Column(name = "identityNo", type = "TEXT")
    private String identityNo;
    @Column(name = "email", type = "TEXT")
    private String email;
    @Column(name = "weixin", type = "TEXT")
    private String weixin;
    @Column(name = "qq", type = "TEXT")
    private String qq;
    private FamImgList memberAtteImg;

    public long getMemberId() {
        return memberId;
    }

    public int getFamId() {
        return famId;
    }

    public String getLoginKey() {
        return loginKey;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * These profile setters change only this in-memory object.
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatarName() {
        return avatarName;
    }

    public void setAvatarName(String avatarName) {
        this.avatarName = avatarName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getQualification() {
        return qualification;
    }

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvCode() {
        return provCode;
    }

    public void setProvCode(String provCode) {
        this.provCode = provCode;
    }

    public String getProvName() {
        return provName;
    }

    public void setProvName(String provName) {
        this.provName = provName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCtyCode() {
        return ctyCode;
    }

    public void setCtyCode(String ctyCode) {
        this.ctyCode = ctyCode;
    }

    public String getCtyName() {
        return ctyName;
    }

    public void setCtyName(String ctyName) {
        this.ctyName = ctyName;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getIsApplyFam() {
        return isApplyFam;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public String getCheckRemark() {
        return checkRemark;
    }

    public String getAtteStatus() {
        return atteStatus;
    }

    public String getAtteRemark() {
        return atteRemark;
    }

    public String getIsStartFam() {
        return isStartFam;
    }

    public void setIsStartFam(String isStartFam) {
        this.isStartFam = isStartFam;
    }

    public String getOpenMobile() {
        return openMobile;
    }

    public void setOpenMobile(String openMobile) {
        this.openMobile = openMobile;
    }

    public String getPushSwitch() {
        return pushSwitch;
    }

    public void setPushSwitch(String pushSwitch) {
        this.pushSwitch = pushSwitch;
    }

    public String getRealName() {
        return realName;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public String getEmail() {
        return email;
    }

    public String getWeixin() {
        return weixin;
    }

    public String getQq() {
        return qq;
    }

    public FamImgList getMemberAtteImg() {
        return memberAtteImg;
    }

    /**
     * True only for positive ids: famId 5 gives true, while 0 and -1 give false.
     */
    public boolean isFam() {
        return famId > 0;
    }

    /**
     * This is an exact match on "1": null, "0" or " 1" all give false. A null openMobile cannot
     * throw because the literal is the receiver.
     */
    public boolean isOpnMobile() {
        return "1".equals(openMobile);
    }

    /**
     * Applies the same literal test as isOpnMobile, this time to the isService field.
     */
    public boolean isService() {
        return "1".equals(isService);
    }

    /**
     * 所在地：省 市 详细地址，省市同名时只写一次
     */
    public String getLocStr() {
        // Each part is checked with TextUtils.isEmpty, which treats null and "" alike, so missing
        // parts are skipped.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(provName)) {
            sb.append(provName).append(" ");
        }
        // cityName is skipped when it equals provName: provName "A", cityName "A" and address
        // "Road 1" give "A Road 1". A null provName never equals cityName, so in that case the
        // city is kept.
        if (!TextUtils.isEmpty(cityName) && !cityName.equals(provName)) {
            sb.append(cityName).append(" ");
        }
        if (!TextUtils.isEmpty(address)) {
            sb.append(address);
        }
        // trim drops the trailing space left when address is empty: "A", "B" and "" build "A B "
        // and return "A B". With every part empty, the result is "".
        return sb.toString().trim();
    }
}
