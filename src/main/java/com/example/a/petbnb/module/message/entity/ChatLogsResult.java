/*
 * One page of chat log data: the Page paging information plus the ChatMessageEntity list for that
 * page. toString serializes both through their getters with fastjson.
 */
package com.example.a.petbnb.module.message.entity;

import com.alibaba.fastjson.JSON;
import com.example.a.petbnb.entity.Page;

import java.util.List;

public class ChatLogsResult {

    private Page page;

    private List<ChatMessageEntity> resultList;

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public List<ChatMessageEntity> getResultList() {
        return resultList;
    }

    public void setResultList(List<ChatMessageEntity> resultList) {
        this.resultList = resultList;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
