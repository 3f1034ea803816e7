/*
 * Collects the identity and device details sent with a request. The constructor calls init, which
 * fills memberId and loginKey from the stored user and settings, and fills the device and app
 * fields from PublicConstants. toString renders the result as JSON with fastjson.
 */
package com.example.a.petbnb.entity.requsetHeader;

import android.os.Build;

import base.constantans.PublicConstants;

import com.alibaba.fastjson.JSON;
import com.example.a.petbnb.entity.UserEntity;
import com.example.a.petbnb.utils.SettingsUtil;
import com.example.a.petbnb.utils.User.UserUtil;

public class PetbnbHeaderEntity {
    private long memberId;
    private String loginKey;//登陆key
    private String devType;
    private String devSn;//设备唯一标识
    private String devBr;//手机厂商及型号等信息
    private String appCode;//APP版本码
    private String appVersion;//APP版本名称
    private String channelCode;//APP渠道码
    /**
     * There are two setMemberId overloads, one for long and one for int. An int argument picks the
     * int one, but both store into the same long field.
     */
    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public String getLoginKey() {
        return loginKey;
    }

    public void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getDevType() {
        return devType;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public PetbnbHeaderEntity(){
        init();
    }
    /**
     * Public and returns this, so a caller can run it again on an existing header to pick up a
     * changed login state and chain the call.
     */
    public PetbnbHeaderEntity init(){
        UserEntity userEntity = UserUtil.getUserEntity();
        // When no user entity is stored, memberId is 0 and loginKey is "" rather than null, so the
        // JSON always carries both keys.
        if(userEntity != null) {
            this.memberId = userEntity.getMemberId();
            this.loginKey = SettingsUtil.getLoginKey();
        }else {
            this.memberId=0;
            this.loginKey="";
        }
        // The device and app fields below are filled whether or not a user is logged in.
        this.devType = "android";
        this.devSn = PublicConstants.DEVICEID;
        // Joins the platform's manufacturer string and the model constant with a single space.
        this.devBr = android.os.Build.MANUFACTURER+ " "+ PublicConstants.model;
        // Concatenating with "" turns the version code into a String, because appCode is a String
        // field.
        this.appCode = PublicConstants.VERSION_CODE + "";
        this.appVersion = PublicConstants.VERSION_NAME;
        this.channelCode = PublicConstants.INSTALL_RESOURCE;
        return this;
    }

    public String getDevSn() {
        return devSn;
    }

    public void setDevSn(String devSn) {
        this.devSn = devSn;
    }

    public String getDevBr() {
        return devBr;
    }

    public void setDevBr(String devBr) {
        this.devBr = devBr;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String toString(){
        return JSON.toJSONString(this);
    }
}
