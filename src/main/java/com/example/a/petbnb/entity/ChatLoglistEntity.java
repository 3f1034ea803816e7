/*
 * Response envelope pairing the inherited errorCode with one ChatLogListData page in result;
 * toString emits both as fastjson JSON.
 */
package com.example.a.petbnb.entity;

import com.alibaba.fastjson.JSON;

public class ChatLoglistEntity extends BaseResponse {

    ChatLogListData result;

    public ChatLogListData getResult() {
        return result;
    }

    public void setResult(ChatLogListData result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
