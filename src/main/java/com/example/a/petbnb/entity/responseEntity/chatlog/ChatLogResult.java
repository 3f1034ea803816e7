/*
 * Pairs a Page object with the UnreadMessageEntity items it describes, forming the payload of a
 * chat-log list response. Both fields stay null until their setters run, and toString serializes
 * them together as JSON through fastjson.
 */
package com.example.a.petbnb.entity.responseEntity.chatlog;

import com.alibaba.fastjson.JSON;
import com.example.a.petbnb.entity.Page;
import com.example.a.petbnb.module.message.entity.UnreadMessageEntity;

import java.util.List;

public class ChatLogResult {

    private Page page;

    private List<UnreadMessageEntity> resultList;

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public List<UnreadMessageEntity> getResultList() {
        return resultList;
    }

    public void setResultList(List<UnreadMessageEntity> resultList) {
        this.resultList = resultList;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
