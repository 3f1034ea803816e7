/*
 * Groups breeds under one name, such as a first letter; the constructor sets only the name, so
 * objects stays null until setObjects is called.
 */
package com.example.a.petbnb.module.account.fragment.addPetInfo.entity;

import java.util.List;

/**
 * 按首字母分组的品种
 */
public class BrandTypeGroup {
    private String name;
    private List<BrandTypeEntity> objects;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<BrandTypeEntity> getObjects() {
        return objects;
    }

    public void setObjects(List<BrandTypeEntity> objects) {
        this.objects = objects;
    }

    public BrandTypeGroup(String name) {
        this.name = name;
    }
}
