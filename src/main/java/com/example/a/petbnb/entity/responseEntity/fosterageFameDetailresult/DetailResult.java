/*
 * Describes one fam detail record, both as a JSON payload and as a row for the my_detail table
 * through the framework's @Table and @Column annotations. The scalar fields carry a column name
 * and type: the ids, address, region codes and names, coordinates and distance. nickName and the
 * three List fields carry no annotation. Every field is read and written through a plain getter
 * and setter pair, and toString turns the whole object, lists included, into JSON with fastjson.
 */
package com.example.a.petbnb.entity.responseEntity.fosterageFameDetailresult;

import com.alibaba.fastjson.JSON;

import framework.db.orm.annotation.Column;
import framework.db.orm.annotation.Table;

import java.util.List;

/**
 * Uses the same my_detail table name as FamEntity in this package, and the annotated fields match
 * between the two classes only as long as edits are made to both.
 */
@Table(name="my_detail")
public class DetailResult {

    /**
     * famId and memberId are the only INTEGER columns and are Java ints, so an unset value reads
     * back as 0 rather than null.
     */
    @Column(name = "famId" ,type= "INTEGER")
    private int famId;

    private String nickName ;

    @Column(name = "address",type ="TEXT")
    private String address;

    /**
     * The column is declared as CityCode with a capital C while the field is cityCode, so the two
     * spellings differ in case.
     */
    @Column(name = "CityCode",type ="TEXT")
    private String cityCode;

    @Column(name = "ctyCode",type ="TEXT")
    private String ctyCode ;

    @Column(name = "provCode",type ="TEXT")
    private String provCode ;

    @Column(name = "provName",type ="TEXT")
    private String provName ;

    @Column(name = "famName",type ="TEXT")
    private String famName;

    /**
     * Longitude and latitude are Java doubles declared with the column type FLOAT; when never set
     * they hold 0.0.
     */
    @Column(name = "famLongitude",type ="FLOAT")
    private double famLongitude;

    @Column(name = "famLatitude",type ="FLOAT")
    private double famLatitude;

    @Column(name = "residArea",type ="TEXT")
    private String residArea ;

    @Column(name = "personalDesc",type ="TEXT")
    private String personalDesc ;

    @Column(name = "residType",type ="TEXT")
    private String residType ;


    @Column(name = "memberId",type= "INTEGER")
    private int memberId;

    @Column(name = "mobile",type ="TEXT")
    private String mobile ;

    @Column(name = "avatar",type ="TEXT")
    private String avatar ;

    @Column(name = "fostForm",type ="TEXT")
    private String fostForm ;

    @Column(name = "experience",type ="TEXT")
    private String experience ;

    @Column(name = "profStatus",type ="TEXT")
    private String profStatus ;

    @Column(name = "cityName",type ="TEXT")
    private String cityName ;

    @Column(name = "ctyName",type ="TEXT")
    private String ctyName ;

    /**
     * distance is a double declared as FLOAT and defaults to 0.0. FamEntity prints an exact 0 as a
     * dash placeholder, but this class has no such display method.
     */
    @Column(name = "distance" ,type = "FLOAT")
    private double distance ;

    private List<FamImgList> famImgList;

    private List<FramPetype> famPetTypeList;


    private List<FamService> famServiceList;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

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

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller that modifies it changes this
     * object.
     */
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

    public List<FamImgList> getFamImgList() {
        return famImgList;
    }

    public void setFamImgList(List<FamImgList> famImgList) {
        this.famImgList = famImgList;
    }


    public List<FramPetype> getFamPetTypeList() {
        return famPetTypeList;
    }

    public void setFamPetTypeList(List<FramPetype> famPetTypeList) {
        this.famPetTypeList = famPetTypeList;
    }

    /**
     * fastjson serializes the getter-based properties, so the lists become JSON arrays, and fields
     * still null are left out under its default settings.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
