/*
 * One page of booking orders: paging info plus the rows, with getters only and no setters.
 */
package com.example.a.petbnb.module.order.entity;

import com.example.a.petbnb.entity.Page;

import java.util.List;

/**
 * 预约单列表
 */
public class BookListEntity {
    private Page page;
    private List<BookOrderEntity> resultList;

    public Page getPage() {
        return page;
    }

    public List<BookOrderEntity> getResultList() {
        return resultList;
    }
}
