/*
 * Wraps one page of order results: a Page object plus the BookOrderDetail entries for that page,
 * both held through plain accessors, with toString giving the fastjson JSON form.
 */
package com.example.a.petbnb.module.order.entity;

import com.alibaba.fastjson.JSON;
import com.example.a.petbnb.entity.Page;

import java.util.List;

public class OrderListEntitity {
    private Page page;
    private List<BookOrderDetail> resultList;

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public List<BookOrderDetail> getResultList() {
        return resultList;
    }

    public void setResultList(List<BookOrderDetail> resultList) {
        this.resultList = resultList;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
