/*
 * Holds one page of home-screen list results: the page information and the list of items, both
 * public and also exposed through accessors. toString renders it as JSON.
 */
package com.example.a.petbnb.entity.responseEntity;

import com.alibaba.fastjson.JSON;
import com.example.a.petbnb.entity.Page;

import java.util.List;

public class HomeIndex {
    public Page page;

    /**
     * May be null if the data omitted it, so check before iterating.
     */
    public List<HomeItemEntity> resultList;

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public List<HomeItemEntity> getResultList() {
        return resultList;
    }

    public void setResultList(List<HomeItemEntity> resultList) {
        this.resultList = resultList;
    }

    public String toString(){
        return JSON.toJSONString(this);
    }

}
