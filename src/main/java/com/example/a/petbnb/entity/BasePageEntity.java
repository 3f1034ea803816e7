/*
 * Base result type that carries one Page of paging data.
 */
package com.example.a.petbnb.entity;

/**
 * 带分页信息的结果
 */
public class BasePageEntity {
    private Page page;

    public Page getPage() {
        return page;
    }
}
