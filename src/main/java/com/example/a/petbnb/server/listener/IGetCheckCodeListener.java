package com.example.a.petbnb.server.listener;

/**
 * 获取验证码
 */
public interface IGetCheckCodeListener {
}
