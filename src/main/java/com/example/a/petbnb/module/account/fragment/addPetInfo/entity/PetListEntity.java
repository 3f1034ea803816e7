/*
 * Wraps one page of pets: the PetItemEntity result list, the Page object and two rule texts,
 * fostRule and insurRule. toString renders the whole object through fastjson.
 */
package com.example.a.petbnb.module.account.fragment.addPetInfo.entity;

import com.alibaba.fastjson.JSON;
import com.example.a.petbnb.entity.Page;

import java.util.List;

public class PetListEntity {

    private List<PetItemEntity> resultList;

    private Page page;

    /**
     * This field and insurRule are public, so they can be read or written directly as well as
     * through their accessors.
     */
    public String fostRule;

    public String getFostRule() {
        return fostRule;
    }

    public void setFostRule(String fostRule) {
        this.fostRule = fostRule;
    }

    public String getInsurRule() {
        return insurRule;
    }

    public void setInsurRule(String insurRule) {
        this.insurRule = insurRule;
    }

    public String insurRule;

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public List<PetItemEntity> getResultList() {
        return resultList;
    }

    public void setResultList(List<PetItemEntity> resultList) {
        this.resultList = resultList;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
