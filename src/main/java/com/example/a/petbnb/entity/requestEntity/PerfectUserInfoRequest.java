/*
 * Profile update request carrying a subset of UserEntity's profile, location and isStartFam
 * fields, without the ORM annotations. toString serializes it with fastjson.
 */
package com.example.a.petbnb.entity.requestEntity;

import com.alibaba.fastjson.JSON;

/**
 * 完善资料请求
 */
public class PerfectUserInfoRequest {
    /**
     * memberId is a primitive long, so a request built without setMemberId still sends memberId 0.
     */
    private long memberId;
    /**
     * Text fields start null and are then left out of the JSON, so only the fields that were set
     * are sent. An empty string, by contrast, is sent as "".
     */
    private String nickName;
    private String mobile;
    private String sex;
    private String qualification;
    private String birthdate;
    private String avatarName;
    private String address;
    /**
     * Codes and names for province, city and county are separate fields; set both of each pair,
     * since nothing here derives one from the other.
     */
    private String provCode;
    private String provName;
    private String cityCode;
    private String cityName;
    private String ctyCode;
    private String ctyName;
    /**
     * latitude and longitude are doubles and are always written, as 0.0 when unset, so a request
     * that omits a location still carries coordinates.
     */
    private double latitude;
    private double longitude;
    /**
     * isStartFam is a String, matching UserEntity's field of the same name, and is sent only when
     * non-null.
     */
    private String isStartFam;

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getQualification() {
        return qualification;
    }

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getAvatarName() {
        return avatarName;
    }

    public void setAvatarName(String avatarName) {
        this.avatarName = avatarName;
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

    public String getIsStartFam() {
        return isStartFam;
    }

    public void setIsStartFam(String isStartFam) {
        this.isStartFam = isStartFam;
    }

    /**
     * The output keys follow the getter names; for example, getCtyName yields ctyName.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
