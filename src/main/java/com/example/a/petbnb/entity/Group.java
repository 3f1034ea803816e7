/*
 * Letter group of cities. The constructor sets only the name, so objects stays null until
 * setObjects is called.
 */
package com.example.a.petbnb.entity;

import java.util.List;

/**
 * 按首字母分组的城市
 */
public class Group {
    private String name;
    private List<City> objects;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<City> getObjects() {
        return objects;
    }

    public void setObjects(List<City> objects) {
        this.objects = objects;
    }

    public Group(String name) {
        this.name = name;
    }
}
