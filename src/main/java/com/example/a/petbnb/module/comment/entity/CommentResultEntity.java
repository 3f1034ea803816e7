/*
 * Read-only result of a review list query: a rate, paging data and that page's comments;
 * resultList is null if absent.
 */
package com.example.a.petbnb.module.comment.entity;

import com.example.a.petbnb.entity.Page;

import java.util.List;

/**
 * 评论列表结果
 */
public class CommentResultEntity {
    private double rate;//好评率，0.95 即 95%
    private Page page;
    private List<CommentItem> resultList;

    public double getRate() {
        return rate;
    }

    public Page getPage() {
        return page;
    }

    public List<CommentItem> getResultList() {
        return resultList;
    }
}
