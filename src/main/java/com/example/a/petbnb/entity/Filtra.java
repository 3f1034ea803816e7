/*
 * Bundles the filter choices for two listing sides, entrust and adopter, each as three
 * ConditionEntity lists: pet type, time and sort. Every list is null until its setter runs, and
 * each getter hands back the stored list itself, so changes made to it show in this object.
 */
package com.example.a.petbnb.entity;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class Filtra {

    /**
     * Entrust-side option lists, matched one for one by the adopter-side lists declared further
     * down.
     */
    List<ConditionEntity> entrustPetType;
    List<ConditionEntity> entrustTime;
    List<ConditionEntity> entrustSort;

    public List<ConditionEntity> getEntrustPetType() {
        return entrustPetType;
    }

    public void setEntrustPetType(List<ConditionEntity> entrustPetType) {
        this.entrustPetType = entrustPetType;
    }

    public List<ConditionEntity> getEntrustTime() {
        return entrustTime;
    }

    public void setEntrustTime(List<ConditionEntity> entrustTime) {
        this.entrustTime = entrustTime;
    }

    public List<ConditionEntity> getEntrustSort() {
        return entrustSort;
    }

    public void setEntrustSort(List<ConditionEntity> entrustSort) {
        this.entrustSort = entrustSort;
    }

    public List<ConditionEntity> getAdopterPetType() {
        return adopterPetType;
    }

    public void setAdopterPetType(List<ConditionEntity> adopterPetType) {
        this.adopterPetType = adopterPetType;
    }

    public List<ConditionEntity> getAdopterTime() {
        return adopterTime;
    }

    public void setAdopterTime(List<ConditionEntity> adopterTime) {
        this.adopterTime = adopterTime;
    }

    public List<ConditionEntity> getAdopterSort() {
        return adopterSort;
    }

    public void setAdopterSort(List<ConditionEntity> adopterSort) {
        this.adopterSort = adopterSort;
    }

    List<ConditionEntity> adopterPetType;
    List<ConditionEntity> adopterTime;
    List<ConditionEntity> adopterSort;

    /**
     * fastjson leaves out null values by default, so a group whose list was never set is absent
     * from this text.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
