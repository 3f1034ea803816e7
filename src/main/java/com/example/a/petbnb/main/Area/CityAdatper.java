/*
 * Adds nothing to AreaCityAdapter: each row of the city list shows one name string from the given
 * list.
 */
package com.example.a.petbnb.main.Area;

import android.content.Context;

import com.example.a.petbnb.main.Area.adapter.AreaCityAdapter;

import java.util.List;

/**
 * 所选省份的城市名列表
 */
public class CityAdatper extends AreaCityAdapter {

    public CityAdatper(List<String> list, Context context) {
        super(list, context);
    }
}
