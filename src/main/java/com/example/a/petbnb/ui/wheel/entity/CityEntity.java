/*
 * Data holder for one city: its code, its name and its districts as CtyEntity, with getters only.
 */
package com.example.a.petbnb.ui.wheel.entity;

import java.util.List;

/**
 * 市
 */
public class CityEntity {
    private String cityCode;
    private String cityName;
    private List<CtyEntity> regionCtyList;

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public List<CtyEntity> getRegionCtyList() {
        return regionCtyList;
    }
}
