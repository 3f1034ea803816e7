/*
 * Parses a response whose data.list array holds the items. Gson reads the whole text into
 * BasicEntity for its top-level fields. Each element of data.list is then turned back into a
 * string and parsed as clz, and the resulting list replaces the entity's data.
 */
package com.example.a.petbnb.base;

import com.example.a.petbnb.entity.BasicData;
import com.example.a.petbnb.entity.BasicEntity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用解析该类 主要是处理返回结果 有一个列表 将其转换成List
 * 约定为：
 * {
 "data": {
 "list": [ ... ]
 }
 }
 *
 * data.list 中的每一项解析为泛型 T
 */

public class BasicPaser<T> {

    /**
     * 根据ENtity 构造实体实例 T
     *
     * @return list 为空时， list 为 List<>() ;且Data 始终不为null
     */
    public BasicEntity getListData(String str, Class clz) {
        JSONObject jsonObject = null;
        try {

            jsonObject = new JSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject data = jsonObject.optJSONObject("data");
        JSONArray list = data.optJSONArray("list");
        Gson mGson = new Gson();
        BasicEntity entity = mGson.fromJson(str, BasicEntity.class);// 解析根实体
        List<T> mList = new ArrayList<T>();


        int length = list.length();// list 长度为0 时 返回空列表
        for (int i = 0; i < length; i++) {

            JSONObject itemInfo = list.optJSONObject(i);
            // The cast to T is unchecked, so clz must match the T the caller uses, or a
            // ClassCastException shows up later when items are read.
            T t = (T) mGson.fromJson(itemInfo.toString(), clz);
            mList.add(t);
        }
        BasicData<T> mData = new BasicData<T>();
        mData.setList(mList);
        // This replaces whatever Gson placed in data, so data is always a fresh BasicData holding
        // the parsed items, or an empty list when the array has no elements.
        entity.setData(mData);

        return entity;
    }
}
