/*
 * A page of ChatLogListItem entries built on BasePageEntity; resultList is null until set, and
 * toString prints the object as fastjson JSON.
 */
package com.example.a.petbnb.entity;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class ChatLogListData extends BasePageEntity {
    List<ChatLogListItem> resultList;

    public List<ChatLogListItem> getResultList() {
        return resultList;
    }

    public void setResultList(List<ChatLogListItem> resultList) {
        this.resultList = resultList;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
