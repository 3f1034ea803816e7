/*
 * Request for a verification code, holding a mobile number and a type string. toString gives the
 * fastjson form of both fields and leaves out any that are null.
 */
package com.example.a.petbnb.entity;

import com.alibaba.fastjson.JSON;

/**
 * 获取验证码请求
 */
public class CheckCodeEntity {
    private String mobile;
    private String type;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
