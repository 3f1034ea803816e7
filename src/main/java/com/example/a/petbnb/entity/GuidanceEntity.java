/*
 * One guide page: a key and a drawable resource id, set by the constructor.
 */
package com.example.a.petbnb.entity;

/**
 * 引导页实体
 */

public class GuidanceEntity {
    public String key;
    public int drawableId;

    public GuidanceEntity(String key, int drawableId) {
        this.key = key;
        this.drawableId = drawableId;
    }
}
