/*
 * Holder for two City lists that are read through getters; this class declares no setter for
 * either list.
 */
package com.example.a.petbnb.entity;

import java.util.List;

/**
 * 城市列表：data 为省份（含下属城市名），result 为全部城市
 */
public class Citys {
    private List<City> data;
    private List<City> result;

    public List<City> getData() {
        return data;
    }

    public List<City> getResult() {
        return result;
    }
}
