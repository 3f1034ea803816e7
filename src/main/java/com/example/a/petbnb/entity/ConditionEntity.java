/*
 * Numbered, named filter option. Since code is a primitive int, an unset code still serializes as
 * 0, whereas an unset name is left out of the JSON.
 */
package com.example.a.petbnb.entity;

import com.alibaba.fastjson.JSON;

/**
 * 筛选条件：code 为序号，name 为名称；toString 为其 JSON（选择页以此回传）
 */
public class ConditionEntity {
    private int code;
    private String name;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
