/*
 * Holds one response body as a string error code plus a PersonResult payload with plain accessors,
 * and toString renders both, nested result included, as JSON through fastjson.
 */
package com.example.a.petbnb.entity.responseEntity.Person;

import com.alibaba.fastjson.JSON;

public class PersonalIndex {

    private String errorCode;

    private PersonResult result;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public PersonResult getResult() {
        return result;
    }

    public void setResult(PersonResult result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
