/*
 * Generic wrapper holding a single T as result, which is null unless set.
 */
package com.example.a.petbnb.entity.responseEntity;

/**
 * result 为对象的返回
 */
public class PetObject<T> {
    private T result;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
