/*
 * Wraps a chat-log list response as an error code string and a ChatLogResult payload, and toString
 * uses fastjson to serialize both, so the nested page and message list appear in the output.
 */
package com.example.a.petbnb.entity.responseEntity.chatlog;

import com.alibaba.fastjson.JSON;

public class ChatLogListResponse {

    private String errorCode;

    private ChatLogResult result;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public ChatLogResult getResult() {
        return result;
    }

    public void setResult(ChatLogResult result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
