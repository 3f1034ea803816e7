/*
 * Root result object wrapping a single raw-typed BasicData value.
 */
package com.example.a.petbnb.entity;

/**
 * BasicPaser 解析出的根实体
 */
public class BasicEntity {
    private BasicData data;

    public void setData(BasicData data) {
        this.data = data;
    }
}
