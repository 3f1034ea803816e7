/*
 * Carries a foster family's details: address, location as code and name pairs, coordinates,
 * contact, self-description, housing and experience, plus lists of services, images and accepted
 * pet types. Every field is set and read through plain accessors. toString serializes the whole
 * object to JSON with fastjson. FamImageList is not imported, so it is resolved from this same
 * package, while FamService and FramPetype come from the response-entity package.
 */
package com.example.a.petbnb.entity.requestEntity.applyfamily;

import com.alibaba.fastjson.JSON;
import com.example.a.petbnb.entity.responseEntity.fosterageFameDetailresult.FamService;
import com.example.a.petbnb.entity.responseEntity.fosterageFameDetailresult.FramPetype;

import java.util.List;

public class  ApplyRequst {
    private String address;//详细地址
    private String cityCode;//城市编码
    /**
     * Province, city and district each keep a code field and a name field. They are set
     * separately, and nothing here keeps a code matching its name.
     */
    private String ctyCode;//区编码
    private String provCode;//省份编码
    private String provName;//省份名字
    private String ctyName;
    private String cityName;
    private String fostForm;//寄养形式
    private String mobile;//联系方式
    private String personalDesc;//宠爸说
    private String profStatus;//职业几年
    private String residType;//居住类型
    private String experience;//宠物寄养经验
    private String residArea;
    private String avatar;
    /**
     * Longitude and latitude are primitive doubles that default to 0.0. An unset location
     * therefore cannot be told apart from the point 0,0.
     */
    private double famLongitude;
    private double famLatitude;
    /**
     * A long, unlike famId below, which is an int, so the two ids have different ranges.
     */
    private long memberId;
    /**
     * Stored as given. Nothing in this class computes it from famLongitude and famLatitude.
     */
    private double distance;//距离
    /**
     * Each list field may be null until set, and the getters return the stored reference, so
     * changes made by a caller show up in this object.
     */
    private List<FamService> famServiceList;
    private int famId;
    private String famName;
    /**
     * Element type is FamImageList from this package, which is a different type from the
     * FamImgList that AddPetEntity uses for pet photos.
     */
    private List<FamImageList> famImgList;
    private List<FramPetype> famPetTypeList;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCtyCode() {
        return ctyCode;
    }

    public void setCtyCode(String ctyCode) {
        this.ctyCode = ctyCode;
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

    public double getFamLongitude() {
        return famLongitude;
    }

    public void setFamLongitude(double famLongitude) {
        this.famLongitude = famLongitude;
    }

    public double getFamLatitude() {
        return famLatitude;
    }

    public void setFamLatitude(double famLatitude) {
        this.famLatitude = famLatitude;
    }

    public String getResidArea() {
        return residArea;
    }

    public void setResidArea(String residArea) {
        this.residArea = residArea;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public List<FamService> getFamServiceList() {
        return famServiceList;
    }

    public void setFamServiceList(List<FamService> famServiceList) {
        this.famServiceList = famServiceList;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCtyName() {
        return ctyName;
    }

    public void setCtyName(String ctyName) {
        this.ctyName = ctyName;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getPersonalDesc() {
        return personalDesc;
    }

    public void setPersonalDesc(String personalDesc) {
        this.personalDesc = personalDesc;
    }

    public String getResidType() {
        return residType;
    }

    public void setResidType(String residType) {
        this.residType = residType;
    }

    public String getFostForm() {
        return fostForm;
    }

    public void setFostForm(String fostForm) {
        this.fostForm = fostForm;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getProfStatus() {
        return profStatus;
    }

    public void setProfStatus(String profStatus) {
        this.profStatus = profStatus;
    }

    public int getFamId() {
        return famId;
    }

    public void setFamId(int famId) {
        this.famId = famId;
    }

    public String getFamName() {
        return famName;
    }

    public void setFamName(String famName) {
        this.famName = famName;
    }

    public List<FamImageList> getFamImgList() {
        return famImgList;
    }

    public void setFamImgList(List<FamImageList> famImgList) {
        this.famImgList = famImgList;
    }

    public List<FramPetype> getFamPetTypeList() {
        return famPetTypeList;
    }

    public void setFamPetTypeList(List<FramPetype> famPetTypeList) {
        this.famPetTypeList = famPetTypeList;
    }

    public String toString(){

        // Every getter becomes a JSON key, so renaming an accessor renames the serialized field.
        return JSON.toJSONString(this);
    }
}
