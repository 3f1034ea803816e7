/*
 * Generic wrapper whose result holds a list of T; result stays null unless it is set.
 */
package com.example.a.petbnb.entity.responseEntity;

import java.util.List;

/**
 * result 为列表的返回
 */
public class PetListEntity<T> {
    private List<T> result;

    public List<T> getResult() {
        return result;
    }

    public void setResult(List<T> result) {
        this.result = result;
    }
}
