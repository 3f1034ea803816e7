/*
 * Holds one pushed message as public fields: jump target, image, unread count, sender avatar,
 * content, theme, time and type, each with a getter and setter. toString turns the whole object
 * into a JSON string with fastjson, and getLastTimeStr formats pushTime into display text with
 * SimpleTimeUtil.
 */
package com.example.a.petbnb.entity;

import com.alibaba.fastjson.JSON;

import framework.util.SimpleTimeUtil;

/**
 * 未读消息
 */

public class PublisData {
    /**
     * Constant string whose value is the same as its own name.
     */
    public static final String PUBLISH_DATA = "PUBLISH_DATA";
    public String jumpType;
    public String jumpUrl;
    public String imgName;
    public String imgUrl;
    /**
     * A plain int, so it reads 0 until setNoReadCnt is called.
     */
    public int noReadCnt;
    public String pushAvatarImgUrl;
    public String pushContent;
    public String pushTheme;
    /**
     * Defaults to 0 when never set, and getLastTimeStr then formats 0.
     */
    public long pushTime;
    public String pushType;

    public String getPushAvatarImgUrl() {
        return pushAvatarImgUrl;
    }

    public void setPushAvatarImgUrl(String pushAvatarImgUrl) {
        this.pushAvatarImgUrl = pushAvatarImgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public int getNoReadCnt() {
        return noReadCnt;
    }

    public void setNoReadCnt(int noReadCnt) {
        this.noReadCnt = noReadCnt;
    }

    public String getPushContent() {
        return pushContent;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public String getPushTheme() {
        return pushTheme;
    }

    public void setPushTheme(String pushTheme) {
        this.pushTheme = pushTheme;
    }

    public long getPushTime() {
        return pushTime;
    }

    public void setPushTime(long pushTime) {
        this.pushTime = pushTime;
    }

    public String getPushType() {
        return pushType;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    @Override
    public String toString() {
        // fastjson serializes through the getters, so the output also carries a lastTimeStr entry
        // taken from getLastTimeStr alongside the stored fields.
        return JSON.toJSONString(this);
    }

    public String getLastTimeStr() {
        // Passes the raw pushTime straight to SimpleTimeUtil, which alone decides how it is shown.
        return SimpleTimeUtil.getTimeToString(getPushTime());
    }
}
