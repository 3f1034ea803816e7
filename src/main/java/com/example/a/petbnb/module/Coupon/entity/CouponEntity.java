/*
 * Holds one page of coupon results, pairing paging data with the list of CouponItem records, and
 * renders the pair as JSON text through fastjson.
 */
package com.example.a.petbnb.module.Coupon.entity;

import com.alibaba.fastjson.JSON;
import com.example.a.petbnb.entity.Page;

import java.util.List;

public class CouponEntity {


    private Page page;

    private List<CouponItem> resultList;

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public List<CouponItem> getResultList() {
        return resultList;
    }

    public void setResultList(List<CouponItem> resultList) {
        this.resultList = resultList;
    }

    @Override
    public String toString() {
        // Fastjson walks the getters, so the output nests the page and each item's own JSON
        // fields.
        return JSON.toJSONString(this);
    }


}
