/*
 * Deserialized response wrapper that pairs an error code string with a ChatLogsResult payload;
 * toString renders the whole object, including the nested result, as JSON through fastjson's
 * getter-based serialization.
 */
package com.example.a.petbnb.module.message.entity;

import com.alibaba.fastjson.JSON;

public class ChatLogsResponse {

    private String errorCode;

    private ChatLogsResult result;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public ChatLogsResult getResult() {
        return result;
    }

    public void setResult(ChatLogsResult result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
