/*
 * Query for the fosterage family list, holding the caller's position and member id, paging, name
 * and area filters, a price range, pet type and service filters, and a sort key. toString
 * serializes it with fastjson.
 */
package com.example.a.petbnb.entity.requestEntity;

import com.alibaba.fastjson.JSON;

/**
 * 寄养家庭列表查询
 */
public class FosterageFamQuery {
    /**
     * The position fields are primitive doubles, so an unset location is sent as 0.0 rather than
     * left out.
     */
    private double currentLatitude;
    private double currentLongitude;
    private long memberId;
    /**
     * pageSize and pageNumber start at 0 and are sent as given; no default page size is applied
     * here.
     */
    private int pageSize;
    private int pageNumber;
    /**
     * String filters such as famName, cityCode and ctyCode are left out of the JSON when null, so
     * leaving one unset drops that key from the request.
     */
    private String famName;
    private String cityCode;
    private String ctyCode;
    /**
     * The price bounds are ints, so unset bounds are still sent as 0. For example, setting only
     * queryMaxPrice 200 yields queryMinPrice 0 and queryMaxPrice 200.
     */
    private int queryMinPrice;
    private int queryMaxPrice;
    /**
     * queryPetTypes, queryPetService and sortBy are opaque strings that are passed through
     * unchanged.
     */
    private String queryPetTypes;
    private String queryPetService;
    private String sortBy;

    public double getCurrentLatitude() {
        return currentLatitude;
    }

    public void setCurrentLatitude(double currentLatitude) {
        this.currentLatitude = currentLatitude;
    }

    public double getCurrentLongitude() {
        return currentLongitude;
    }

    public void setCurrentLongitude(double currentLongitude) {
        this.currentLongitude = currentLongitude;
    }

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public String getFamName() {
        return famName;
    }

    public void setFamName(String famName) {
        this.famName = famName;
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

    public int getQueryMinPrice() {
        return queryMinPrice;
    }

    public void setQueryMinPrice(int queryMinPrice) {
        this.queryMinPrice = queryMinPrice;
    }

    public int getQueryMaxPrice() {
        return queryMaxPrice;
    }

    public void setQueryMaxPrice(int queryMaxPrice) {
        this.queryMaxPrice = queryMaxPrice;
    }

    public String getQueryPetTypes() {
        return queryPetTypes;
    }

    public void setQueryPetTypes(String queryPetTypes) {
        this.queryPetTypes = queryPetTypes;
    }

    public String getQueryPetService() {
        return queryPetService;
    }

    public void setQueryPetService(String queryPetService) {
        this.queryPetService = queryPetService;
    }

    public String getSortBy() {
        return sortBy;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
