/*
 * Three overloads turn a single-object response into a PetObject. When errorCode is "0", the
 * "result" object is converted into clz and set on baseEntity. The overloads differ only in which
 * Gson does the conversion (the caller's or BaseApplication.gson) and in whether an error message
 * is shown as a toast. json must not be null, since optString is called on it first, and
 * baseEntity is always returned.
 */
package com.example.a.petbnb.entity.factory;

import android.content.Context;
import android.text.TextUtils;

import base.BaseApplication;

import com.example.a.petbnb.entity.responseEntity.PetObject;
import com.example.a.petbnb.utils.ToastUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 一个object的封装类
 */
public class PetObjectFactory {


    /**
     * Uses the caller's Gson and shows nothing to the user on error.
     */
    public static <T> PetObject getEntity(PetObject<T> baseEntity, Class clz, JSONObject json, Gson gson) {
        String errorCode = json.optString("errorCode");
        // A missing errorCode reads as "", so only an explicit "0" counts as success.
        if (!TextUtils.isEmpty(errorCode) && errorCode.equals("0")) {
            // On success, "result" must be a JSON object, because its toString is called directly.
            JSONObject result = json.optJSONObject("result");

            T t = (T) gson.fromJson(result.toString(), clz);

            baseEntity.setResult(t);

        } else {
            errorCode = json.optString("errorMessage");
        }

        return baseEntity;


    }

    /**
     * Same as above but converts with the shared BaseApplication.gson.
     */
    public static <T> PetObject getEntity(PetObject<T> baseEntity, Class clz, JSONObject json) {
        String errorCode = json.optString("errorCode");
        if (!TextUtils.isEmpty(errorCode) && errorCode.equals("0")) {
            JSONObject result = json.optJSONObject("result");

            T t = (T) BaseApplication.gson.fromJson(result.toString(), clz);

            baseEntity.setResult(t);

        } else {
            errorCode = json.optString("errorMessage");
        }

        return baseEntity;


    }


    /**
     * Uses the shared Gson and reports failures to the user through a toast on context.
     */
    public static <T> PetObject getEntity(PetObject<T> baseEntity, Class clz, JSONObject json, Context context) {
        String errorCode = json.optString("errorCode");
        if (!TextUtils.isEmpty(errorCode) && errorCode.equals("0")) {
            JSONObject result = json.optJSONObject("result");

            T t = (T) BaseApplication.gson.fromJson(result.toString(), clz);

            baseEntity.setResult(t);

        } else {
            errorCode = json.optString("errorMessage");
            // Shows the server's errorMessage, or an empty toast when the field is missing, since
            // optString defaults to "".
            ToastUtils.show(context, errorCode);
        }

        return baseEntity;


    }
}
