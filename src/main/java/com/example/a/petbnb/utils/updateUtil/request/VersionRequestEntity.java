/*
 * Carries the app code and version for a version check. toString serializes the object with
 * fastjson, which reads the two getters, so the JSON holds appCode and appVersion.
 */
package com.example.a.petbnb.utils.updateUtil.request;

import com.alibaba.fastjson.JSON;

/**
 * 版本检查请求
 */
public class VersionRequestEntity {
    private String appCode;
    private String appVersion;

    public String getAppCode() {
        return appCode;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public VersionRequestEntity(String appCode, String appVersion) {
        this.appCode = appCode;
        this.appVersion = appVersion;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
