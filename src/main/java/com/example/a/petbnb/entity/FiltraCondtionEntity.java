/*
 * Filter state for the fosterage family list: a city code, a pet type and a price range.
 */
package com.example.a.petbnb.entity;

/**
 * 寄养家庭筛选条件
 */
public class FiltraCondtionEntity {
    private String cityCode;
    private String petType;
    /**
     * Both price bounds start at 0, and this class stores them as given without comparing them.
     */
    private int minPrice;
    private int maxPrice;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getPetType() {
        return petType;
    }

    public void setPetType(String petType) {
        this.petType = petType;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }
}
