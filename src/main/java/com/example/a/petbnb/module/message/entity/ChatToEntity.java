/*
 * Holds the person on the other side of a chat: member and family ids, display name, avatar and a
 * service flag. toString serializes the object to JSON with fastjson, which reads the getters, so
 * the derived serc flag is written out as well.
 */
package com.example.a.petbnb.module.message.entity;

import com.alibaba.fastjson.JSON;

/**
 * 聊天对象
 */
public class ChatToEntity {
    private long memberId;
    private long famId;
    private String name;
    private String avatar;
    private String service;//"1" 客服

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public long getFamId() {
        return famId;
    }

    public void setFamId(long famId) {
        this.famId = famId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    /**
     * True only when service is exactly "1". Null or any other value, such as "0", gives false,
     * and calling equals on the literal never throws on null.
     */
    public boolean isSerc() {
        return "1".equals(service);
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
