/*
 * Credentials for registering or resetting a password: a login name, a password, a mobile number
 * and a verification code. toString writes all four through fastjson, so the returned string holds
 * the password in plain text whenever it is set.
 */
package com.example.a.petbnb.entity;

import com.alibaba.fastjson.JSON;

/**
 * 注册/找回密码请求
 */
public class UserRegistEntity {
    private String loginName;
    private String password;
    private String mobile;
    private String checkCode;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
