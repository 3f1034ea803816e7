package com.example.a.petbnb.module.account.fragment.entlog.constant;

/**
 * 寄养日志列表
 */

public class EntLogConstant {

}
