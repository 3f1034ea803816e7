/*
 * Describes one foster family as it appears in a result list: ids, name, avatar and index image,
 * city and district names, distance, price, image and review counts, and status strings. toString
 * serializes it to JSON with fastjson.
 */
package com.example.a.petbnb.entity.responseEntity;

import com.alibaba.fastjson.JSON;

public class FosterageFamResult {
    private int famId;
    private String famName;
    private int memberId;
    private String avatar;
    private String indexImg;
    private String cityName;
    private String ctyName;
    /**
     * Holds whatever distance is supplied; no calculation happens here.
     */
    private double distance;
    private int price;
    private int imgCount;
    /**
     * atteStatus, evalCount and isStartFam are kept as strings with no parsing here. evalCount is
     * a String while imgCount is an int, so the two counts have to be handled differently.
     */
    private String atteStatus;
    private String evalCount;
    private String isStartFam;
    /**
     * Kept as a separate field from avatar, and neither is derived from the other.
     */
    private String avatarUrl;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getSendWords() {
        return sendWords;
    }

    public void setSendWords(String sendWords) {
        this.sendWords = sendWords;
    }

    /**
     * Public and declared between the methods, so callers may assign it directly without going
     * through setSendWords.
     */
    public String sendWords;

    public int getEvalRate() {
        return evalRate;
    }

    public void setEvalRate(int evalRate) {
        this.evalRate = evalRate;
    }

    /**
     * Also public, and a primitive int, so a missing value reads as 0.
     */
    public int evalRate;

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

    public String getIsStartFam() {
        return isStartFam;
    }

    public void setIsStartFam(String isStartFam) {
        this.isStartFam = isStartFam;
    }

    public String toString(){
        // The JSON includes every property exposed by the getters and public fields, so sendWords
        // and evalRate appear in it as well.
        return JSON.toJSONString(this);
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

    public String getIndexImg() {
        return indexImg;
    }

    public void setIndexImg(String indexImg) {
        this.indexImg = indexImg;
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

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getImgCount() {
        return imgCount;
    }

    public void setImgCount(int imgCount) {
        this.imgCount = imgCount;
    }
}
