/*
 * Generic list holder whose list can be set but not read here.
 */
package com.example.a.petbnb.entity;

import java.util.List;

/**
 * BasicPaser 解析出的列表
 */
public class BasicData<T> {
    private List<T> list;

    public void setList(List<T> list) {
        this.list = list;
    }
}
