/*
 * Holds the header fields sent with requests and turns them into JSON through fastjson in
 * toString. Both constructors call init, which fills the device id, app version, request time, OS
 * release and platform. The int constructor also sets service; otherwise it stays 0.
 */
package com.example.a.petbnb.base;

import android.os.Build;

import base.constantans.PublicConstants;

import com.alibaba.fastjson.JSON;

import framework.util.PhoneUtil;
import framework.util.SimpleTimeUtil;

public class JsonHeader {

    /**客户端版本号*/
    private String version;
    /**应用英文名*/
    private String appEName="android_chexiangpai";

    /**UID*/
    private String uuUserId;

    /**请求时间*/
    private String requestTime;
    private int service;
    private String sysVersion;
    private String validtoken;
    /**手机平台
     * 格式 厂商 手机型号 系统版本号 如：HUAWEI,HUAWEI CHE2-TL00,4.4.4 */
    private String platform;

    public JsonHeader(){
        init();
    }

    public JsonHeader(int service){
        init();
        this.service=service;
    }

    private void init(){
        // Reads the device id through the static PhoneUtil.tm, which must already be non-null when
        // a header is built.
        uuUserId= PhoneUtil.tm.getDeviceId();
        // Copied from PublicConstants.VERSION_NAME at construction time, so the header carries
        // whatever PetbnbApplication.getAppInfo had stored by then.
        version= PublicConstants.VERSION_NAME;
        // The time is taken once, in the constructor, so a reused header keeps its first
        // requestTime until setRequestTime changes it.
        requestTime= SimpleTimeUtil.longToDate(""+System.currentTimeMillis());
        sysVersion=Build.VERSION.RELEASE;
        platform=Build.MANUFACTURER+","+Build.MODEL+","+Build.VERSION.RELEASE;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getAppEName() {
        return appEName;
    }

    public void setAppEName(String appEName) {
        this.appEName = appEName;
    }



    public String getUuUserId() {
        return uuUserId;
    }

    public void setUuUserId(String uuUserId) {
        this.uuUserId = uuUserId;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    public int getService() {
        return service;
    }

    public void setService(int service) {
        this.service = service;
    }

    


    public String getSysVersion() {
        return sysVersion;
    }

    public void setSysVersion(String sysVersion) {
        this.sysVersion = sysVersion;
    }

    public String getValidtoken() {
        return validtoken;
    }

    public void setValidtoken(String validtoken) {
        this.validtoken = validtoken;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    @Override
    public String toString(){
        // fastjson serializes through the getters, so every property with a getter becomes a JSON
        // key. With its default settings, null values such as an unset validtoken are left out.
        return  JSON.toJSONString(this);
    }
}
