/*
 * Describes one stored unread message row for the ORM: the sender's id, name, avatar and family,
 * the message content, the creation time as text, and a type that marks push messages. Only
 * msgType has a setter; the other columns are exposed through getters alone.
 */
package com.example.a.petbnb.module.message.entity;

import framework.db.orm.annotation.Column;
import framework.db.orm.annotation.Table;

/**
 * 未读消息
 */
@Table(name = "UnreadMessageEntity")
public class UnreadMessageEntity {
    @Column(name = "msgType", type = "TEXT")
    private String msgType;//"TYPE_PUSH" 为推送
    @Column(name = "sender", type = "TEXT")
    private String sender;
    @Column(name = "senderName", type = "TEXT")
    private String senderName;
    @Column(name = "senderAvatar", type = "TEXT")
    private String senderAvatar;
    @Column(name = "senderFam", type = "TEXT")
    private String senderFam;
    @Column(name = "content", type = "TEXT")
    private String content;
    @Column(name = "createDate", type = "TEXT")
    private String createDate;//yyyy-MM-dd HH:mm:ss

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getSender() {
        return sender;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }

    public String getSenderFam() {
        return senderFam;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }
}
