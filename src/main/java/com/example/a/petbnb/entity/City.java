/*
 * City or province record that also serves as a SectionEntity, exposing cityName as its section
 * name. toString gives its fastjson form.
 */
package com.example.a.petbnb.entity;

import com.alibaba.fastjson.JSON;
import com.example.a.petbnb.main.Area.entity.SectionEntity;

import java.util.List;

/**
 * 城市（省份列表里也用它：cityName 为省名，cities 为其下城市名）
 */
public class City implements SectionEntity {
    private String cityCode;
    private String cityName;
    private String sortLetters;
    private List<String> cities;
    /**
     * Read through isSelect; this class declares no setter for it.
     */
    private boolean select;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public List<String> getCities() {
        return cities;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * getName mirrors cityName for the SectionEntity contract. Because fastjson reads getters,
     * toString also writes a name key equal to cityName.
     */
    @Override
    public String getName() {
        return cityName;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
