/*
 * Builds the request for one page of chat history between sender and receiver: the pageSize
 * messages before createDate. toString gives the fastjson JSON of the four fields; pageSize
 * defaults to 0 and the strings to null, which fastjson leaves out by default.
 */
package com.example.a.petbnb.module.message.entity;

import com.alibaba.fastjson.JSON;

/**
 * 聊天记录请求：createDate 之前的 pageSize 条
 */
public class ChatLogsRequst {
    private String sender;
    private String receiver;
    private String createDate;
    private int pageSize;

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
