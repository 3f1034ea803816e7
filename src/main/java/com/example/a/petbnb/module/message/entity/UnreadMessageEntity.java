package com.example.a.petbnb.module.message.entity;

/**
 * 未读消息
 */
public class UnreadMessageEntity {
    private String msgType;//"TYPE_PUSH" 为推送
    private String sender;
    private String senderName;
    private String senderAvatar;
    private String senderFam;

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
}
