/*
 * Wraps a fam detail response as an error code string and a FamEntity result. toString serializes
 * both through fastjson, so the nested entity's fields and its distanceStr text appear in the
 * JSON.
 */
package com.example.a.petbnb.entity.responseEntity.fosterageFameDetailresult;

import com.alibaba.fastjson.JSON;

public class FosterageFameDtailRsult {

    private String errorCode;

    private FamEntity result;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public FamEntity getResult() {
        return result;
    }

    public void setResult(FamEntity result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
