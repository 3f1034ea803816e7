/*
 * Builds the paged query for a family's reviews: famId picks the family, evalType the filter, and
 * pageNumber and pageSize the page. toString gives its JSON via fastjson. The numeric fields
 * default to 0, so pageSize must be set before sending.
 */
package com.example.a.petbnb.module.comment.entity;

import com.alibaba.fastjson.JSON;

/**
 * 评论列表请求
 */
public class CommentListRequst {
    private long famId;
    private String evalType;
    private int pageNumber;
    private int pageSize;

    public long getFamId() {
        return famId;
    }

    public void setFamId(long famId) {
        this.famId = famId;
    }

    public String getEvalType() {
        return evalType;
    }

    public void setEvalType(String evalType) {
        this.evalType = evalType;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
