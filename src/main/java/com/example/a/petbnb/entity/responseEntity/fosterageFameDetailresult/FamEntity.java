/*
 * Holds one fam detail record as returned in a response. It has the same annotated my_detail
 * columns as DetailResult, plus unannotated extras: surplusTime, evalCount, atteStatus,
 * visitAtteStatus and serviceProtocol, and the public fields isStartFam and openMobile. Most state
 * is filled through plain setters. The one computed member, getDistanceStr, combines cityName,
 * ctyName and distance into display text. toString serializes everything through fastjson,
 * including that derived text.
 */
package com.example.a.petbnb.entity.responseEntity.fosterageFameDetailresult;

import com.alibaba.fastjson.JSON;

import framework.db.orm.annotation.Column;
import framework.db.orm.annotation.Table;

import java.util.List;

/**
 * Shares the my_detail table name with DetailResult and repeats its column annotations field for
 * field, so the two classes stay matched only if edited together.
 */
@Table(name="my_detail")
public class FamEntity {

    @Column(name = "famId" ,type= "INTEGER")
    private int famId;

    private String nickName ;

    /**
     * isStartFam is public yet also has a getter and setter, so it can change by direct assignment
     * as well; it starts null.
     */
    public String isStartFam;

    @Column(name = "address",type ="TEXT")
    private String address;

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

    @Column(name = "distance" ,type = "FLOAT")
    private double distance ;

    private List<FamImgList> famImgList;

    private List<FramPetype> famPetTypeList;

    private List<FamService> famServiceList;
    private String surplusTime;
    private String evalCount;

    private String atteStatus;

    private String visitAtteStatus;
    private String serviceProtocol ;

    /**
     * openMobile is public and starts as the string "0" rather than null, so an instance whose
     * setter is never called still serializes with "0".
     */
    public String openMobile = "0";

    public String getResidType() {
        return residType;
    }

    public void setResidType(String residType) {
        this.residType = residType;
    }

    public String getServiceProtocol() {
        return serviceProtocol;
    }

    public String getOpenMobile() {
        return openMobile;
    }

    public void setOpenMobile(String openMobile) {
        this.openMobile = openMobile;
    }

    public String getIsStartFam() {
        return isStartFam;
    }

    public void setIsStartFam(String isStartFam) {
        this.isStartFam = isStartFam;
    }

    public void setServiceProtocol(String serviceProtocol) {
        this.serviceProtocol = serviceProtocol;
    }

    public String getVisitAtteStatus() {
        return visitAtteStatus;
    }

    public void setVisitAtteStatus(String visitAtteStatus) {
        this.visitAtteStatus = visitAtteStatus;
    }

    public String getAtteStatus() {
        return atteStatus;
    }

    public void setAtteStatus(String atteStatus) {
        this.atteStatus = atteStatus;
    }

    public String getEvalCount() {
        return evalCount;
    }

    public void setEvalCount(String evalCount) {
        this.evalCount = evalCount;
    }

    public String getSurplusTime() {
        return surplusTime;
    }

    public void setSurplusTime(String surplusTime) {
        this.surplusTime = surplusTime;
    }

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

    /**
     * Returns the stored list reference, not a copy, so changes made by the caller affect this
     * entity.
     */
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
     * fastjson treats public no-argument getters as properties, so besides the fields the JSON
     * also carries a distanceStr entry. That entry is computed by getDistanceStr at the moment
     * toString runs.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    /**
     * Builds display text from cityName, ctyName and distance by plain string concatenation, so a
     * null name appears as the text null. For example, cityName A, ctyName B and distance 2.5 give
     * "A B 2.5" followed by the kilometre suffix.
     */
    public String getDistanceStr(){
        String str ;
        // The test is an exact comparison with 0, which is also the default when distance was
        // never set. Any non-zero value, even 0.01, takes the numeric branch.
        if ( distance==0){
            // With distance 0 the number is replaced by two spaces and a double dash before the
            // same suffix. For example, A and B give "A B  -- " and then the suffix.
            str = cityName+" "+ctyName+"  -- 公里以内";
        }else {
            // Appends the double as Java formats it, with no rounding, so 3 prints as 3.0 and
            // 1.23456 appears in full.
            str = cityName+" "+ctyName+" "+distance+"公里以内";
        }
        return str;
    }
}
