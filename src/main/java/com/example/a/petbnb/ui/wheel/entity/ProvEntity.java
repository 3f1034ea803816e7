/*
 * Data holder for one province: its code, its name and its cities as CityEntity, the top of the
 * province, city, district tree.
 */
package com.example.a.petbnb.ui.wheel.entity;

import java.util.List;

/**
 * 省
 */
public class ProvEntity {
    private String provCode;
    private String provName;
    private List<CityEntity> regionCityList;

    public String getProvCode() {
        return provCode;
    }

    public String getProvName() {
        return provName;
    }

    public List<CityEntity> getRegionCityList() {
        return regionCityList;
    }
}
