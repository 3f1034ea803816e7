/*
 * Holds one booking order row: order number and sub-status, remaining time, the family, the
 * member's name and avatar, and the pet's name, image, type, breed, sex, age and weight. Fields
 * have getters only, and age and weight are exposed as formatted labels.
 */
package com.example.a.petbnb.module.order.entity;

/**
 * 预约单列表的一行
 */
public class BookOrderEntity {
    private String orderNo;
    private String bookSubStatus;
    private String surplusTime;
    private int famId;
    private String famName;
    private String nickName;
    private String avatar;
    private String petNickName;
    private String petImg;
    private String pettypeName;
    private String breedName;
    private String sex;
    private int age;
    private int weight;

    public String getOrderNo() {
        return orderNo;
    }

    public String getBookSubStatus() {
        return bookSubStatus;
    }

    public String getSurplusTime() {
        return surplusTime;
    }

    public int getFamId() {
        return famId;
    }

    public String getFamName() {
        return famName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPetNickName() {
        return petNickName;
    }

    public String getPetImg() {
        return petImg;
    }

    public String getPettypeName() {
        return pettypeName;
    }

    public String getBreedName() {
        return breedName;
    }

    public String getSex() {
        return sex;
    }

    public String getAgeStr() {
        // Example: age 3 gives "3岁". An age of 0 or less gives an empty string, so an unset value
        // shows nothing.
        return age > 0 ? age + "岁" : "";
    }

    public String getWeightStr() {
        // Example: weight 12 gives "12Kg". Weights are whole numbers only, and 0 or less gives an
        // empty string.
        return weight > 0 ? weight + "Kg" : "";
    }
}
