package com.example.a.petbnb.entity;

import android.text.TextUtils;

import com.example.a.petbnb.entity.responseEntity.fosterageFameDetailresult.FamImgList;

/**
 * 登录的会员
 */
public class UserEntity {
    private long memberId;
    private int famId;//-1 或 0：没有寄养家庭
    private String loginKey;
    private String mobile;
    private String nickName;
    private String avatar;
    private String avatarName;
    private String sex;
    private String birthdate;
    private String qualification;
    private String address;
    private String provCode;
    private String provName;
    private String cityCode;
    private String cityName;
    private String ctyCode;
    private String ctyName;
    private double latitude;
    private double longitude;
    private String isApplyFam;//"1" 已申请寄养家庭
    private String checkStatus;//家庭审核状态："3" 通过，"4" 未通过
    private String checkRemark;
    private String atteStatus;//实名认证状态："4" 已认证
    private String atteRemark;
    private String isStartFam;//"1" 可以预约，"2" 预约已满
    private String openMobile;//"1" 公开手机号
    private String pushSwitch;//"1" 接收推送
    private String isService;//"1" 客服账号
    private String realName;
    private String identityNo;
    private String email;
    private String weixin;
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

    public boolean isFam() {
        return famId > 0;
    }

    public boolean isOpnMobile() {
        return "1".equals(openMobile);
    }

    public boolean isService() {
        return "1".equals(isService);
    }

    /**
     * 所在地：省 市 详细地址，省市同名时只写一次
     */
    public String getLocStr() {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(provName)) {
            sb.append(provName).append(" ");
        }
        if (!TextUtils.isEmpty(cityName) && !cityName.equals(provName)) {
            sb.append(cityName).append(" ");
        }
        if (!TextUtils.isEmpty(address)) {
            sb.append(address);
        }
        return sb.toString().trim();
    }
}
