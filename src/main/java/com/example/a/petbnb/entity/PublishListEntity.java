/*
 * One page of PublisData items plus its Page info; both are read-only through getters.
 */
package com.example.a.petbnb.entity;

import java.util.List;

/**
 * 推送消息列表
 */
public class PublishListEntity {
    private Page page;
    private List<PublisData> resultList;

    public Page getPage() {
        return page;
    }

    public List<PublisData> getResultList() {
        return resultList;
    }
}
