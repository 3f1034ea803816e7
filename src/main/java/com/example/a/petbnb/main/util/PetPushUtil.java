package com.example.a.petbnb.main.util;

/**
 * 消息推送辅助类
 */

public class PetPushUtil {
}
