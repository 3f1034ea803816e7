/*
 * Wraps a header and a free-form body into one request object. Its toString is the fastjson
 * serialization, built from the two getters.
 */
package com.example.a.petbnb.base;

import com.alibaba.fastjson.JSON;

/**
 * 请求体：头部（含服务号）加业务数据
 */
public class RequestJsonEntity {
    private JsonHeader header;
    private Object body;

    public JsonHeader getHeader() {
        return header;
    }

    public Object getBody() {
        return body;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
