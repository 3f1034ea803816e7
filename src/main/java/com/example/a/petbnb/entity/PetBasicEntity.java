/*
 * Pet listing that combines pet facts, the owning member, three image lists and counters. toString
 * returns its fastjson serialization, built from getters.
 */
package com.example.a.petbnb.entity;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 托宠/领养信息
 */
public class PetBasicEntity {
    private int id;
    private int categoryId;
    private String breed;
    private int sex;//未选时为 0
    /**
     * age, fosterDay and price are boxed Integers, so they can be null when not given, unlike the
     * primitive fields that fall back to 0. Callers that unbox them must check for null first.
     */
    private Integer age;
    private Integer fosterDay;
    private Integer price;
    private String description;
    private String specialRequest;
    private String location;
    /**
     * status has a getter but no setter in this class.
     */
    private int status;
    /**
     * member is a full UserEntity, so its getter-based properties appear nested under member in
     * the toString output.
     */
    private UserEntity member;
    /**
     * None of the three image lists is initialized, so each is null until filled, and none has a
     * setter here.
     */
    private List<ImageList> bgrImageList;
    private List<ImageList> fosterageImageList;
    private List<ImageList> perImageList;
    private List<String> disCategoryList;
    private int distance;
    /**
     * isZan is an int, not a boolean, and is exposed as getIsZan and setIsZan. zan is a separate
     * int with its own accessors.
     */
    private int isZan;
    private int zan;
    private int visit;
    /**
     * modifyTime is kept as a raw string and is never parsed here.
     */
    private String modifyTime;
    // 测试数据（utils/TestDateUtil/TestDataTool）填的字段
    private String name;
    /**
     * These fields have setters only. Since fastjson serializes through getters, name, picUrl,
     * daysPrice, entrustDay, des and praiseCount do not appear in toString.
     */
    private String picUrl;
    private int daysPrice;
    private int entrustDay;
    private String des;
    private int praiseCount;

    public int getId() {
        return id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getBreed() {
        return breed;
    }

    public void setBreed(String breed) {
        this.breed = breed;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public Integer getFosterDay() {
        return fosterDay;
    }

    public void setFosterDay(Integer fosterDay) {
        this.fosterDay = fosterDay;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSpecialRequest() {
        return specialRequest;
    }

    public void setSpecialRequest(String specialRequest) {
        this.specialRequest = specialRequest;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getStatus() {
        return status;
    }

    public UserEntity getMember() {
        return member;
    }

    public void setMember(UserEntity member) {
        this.member = member;
    }

    public List<ImageList> getBgrImageList() {
        return bgrImageList;
    }

    public List<ImageList> getFosterageImageList() {
        return fosterageImageList;
    }

    public List<ImageList> getPerImageList() {
        return perImageList;
    }

    public List<String> getDisCategoryList() {
        return disCategoryList;
    }

    public int getDistance() {
        return distance;
    }

    public int getIsZan() {
        return isZan;
    }

    public void setIsZan(int isZan) {
        this.isZan = isZan;
    }

    public int getZan() {
        return zan;
    }

    public void setZan(int zan) {
        this.zan = zan;
    }

    public int getVisit() {
        return visit;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setDaysPrice(int daysPrice) {
        this.daysPrice = daysPrice;
    }

    public void setEntrustDay(int entrustDay) {
        this.entrustDay = entrustDay;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    /**
     * The output holds only properties with getters. Null Strings, Integers and lists are left
     * out, while primitives such as sex, distance and visit are always written, for example 0 when
     * unset.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
