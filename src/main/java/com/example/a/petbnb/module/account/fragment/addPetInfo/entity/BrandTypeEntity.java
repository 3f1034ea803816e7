/*
 * Describes one pet breed within a pet type, with a sortLetters value for grouping by first
 * letter. toString returns the JSON that fastjson builds from its getter properties.
 */
package com.example.a.petbnb.module.account.fragment.addPetInfo.entity;

import com.alibaba.fastjson.JSON;
import com.example.a.petbnb.main.Area.entity.SectionEntity;

/**
 * 宠物品种
 */
public class BrandTypeEntity implements SectionEntity {
    private String pettypeCode;
    private String breedCode;
    private String breedName;
    private String sortLetters;

    public String getPettypeCode() {
        return pettypeCode;
    }

    public void setPettypeCode(String pettypeCode) {
        this.pettypeCode = pettypeCode;
    }

    public String getBreedCode() {
        return breedCode;
    }

    public void setBreedCode(String breedCode) {
        this.breedCode = breedCode;
    }

    public String getBreedName() {
        return breedName;
    }

    public void setBreedName(String breedName) {
        this.breedName = breedName;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    @Override
    public String getName() {
        return breedName;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
