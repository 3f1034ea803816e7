/*
 * Hot-city grid cells reuse AreaCityAdapter as is: one city name string per cell.
 */
package com.example.a.petbnb.main.Area.adapter;

import android.content.Context;

import java.util.List;

/**
 * 热门城市格子：每格一个城市名，同城市名列表的行
 */
public class HeadAdapter extends AreaCityAdapter {

    public HeadAdapter(List<String> list, Context context) {
        super(list, context);
    }
}
