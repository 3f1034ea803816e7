/*
 * Request for one fosterage family's details, made of the family id, the requesting member and the
 * current coordinates. toString serializes it via fastjson.
 */
package com.example.a.petbnb.entity.requestEntity;

import com.alibaba.fastjson.JSON;

/**
 * 寄养家庭详情请求
 */
public class FosterageFameDtail {
    /**
     * All four fields are primitives, so each one always appears in the JSON; unset values go out
     * as famId 0, memberId 0 and coordinates 0.0.
     */
    private int famId;
    private long memberId;
    private double currentLatitude;
    private double currentLongitude;

    public int getFamId() {
        return famId;
    }

    public void setFamId(int famId) {
        this.famId = famId;
    }

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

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

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
