package com.example.a.petbnb.module.message.entity;

/**
 * 未读消息数
 */
public class UnreadMessageCount {
}
