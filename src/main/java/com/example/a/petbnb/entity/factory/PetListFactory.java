/*
 * Turns a list response into a PetListEntity. When errorCode is "0", each object in the "result"
 * array is converted with the shared Gson into clz and collected into a list set on baseEntity.
 * Any other code shows errorMessage in a toast. The same baseEntity is returned in every case,
 * untouched when json is null.
 */
package com.example.a.petbnb.entity.factory;

import android.content.Context;

import base.BaseApplication;

import com.example.a.petbnb.entity.responseEntity.PetListEntity;
import com.example.a.petbnb.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PetListFactory {

    public static <T> PetListEntity getEntity(PetListEntity<T> baseEntity, Class clz
            , JSONObject json, Context context) {
        if (json != null) {

            // optString gives "" for a missing code, so a response without errorCode goes to the
            // error branch.
            if (json.optString("errorCode").equals("0")) {

                JSONArray result = json.optJSONArray("result");
                // A missing or non-array result, or an empty array, means setResult is never
                // called and the entity keeps its earlier result.
                if (result != null) {
                    List<T> results = new ArrayList<>();
                    for (int i = 0, j = result.length(); i < j; i++) {
                        JSONObject jb = result.optJSONObject(i);
                        T t = (T) BaseApplication.gson.fromJson(jb.toString(), clz);
                        results.add(t);
                        // The same list instance is set on each pass, so after the loop the entity
                        // holds every parsed element in array order.
                        baseEntity.setResult(results);
                    }
                }
            } else {
                String errorCodeMsg = json.optString("errorMessage");
                ToastUtils.show(context, errorCodeMsg);
            }

        }

        return baseEntity;


    }
}
