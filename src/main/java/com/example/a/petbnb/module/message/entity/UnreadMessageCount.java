/*
 * Maps one table row per sender to its unread count through the ORM annotations, with sender
 * stored as TEXT and count as INTEGER.
 */
package com.example.a.petbnb.module.message.entity;

import framework.db.orm.annotation.Column;
import framework.db.orm.annotation.Table;

/**
 * 未读消息数：每个发消息的人一行
 */
@Table(name = "UnreadMessageCount")
public class UnreadMessageCount {
    @Column(name = "sender", type = "TEXT")
    private String sender;
    @Column(name = "count", type = "INTEGER")
    private int count;
}
