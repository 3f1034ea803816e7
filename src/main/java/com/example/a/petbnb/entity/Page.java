/*
 * Paging info; total is a count that stays 0 when never set.
 */
package com.example.a.petbnb.entity;

/**
 * 分页信息
 */
public class Page {
    private int total;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
