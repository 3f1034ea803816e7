/*
 * Pairs an expression name with its bitmap, set only in the constructor and read back through
 * getters, with no setters.
 */
package com.example.a.petbnb.module.message.entity;

import android.graphics.Bitmap;

/**
 * 聊天表情
 */
public class ExpressionEntity {
    private String name;
    private Bitmap bitmap;

    public String getName() {
        return name;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public ExpressionEntity(String name, Bitmap bitmap) {
        this.name = name;
        this.bitmap = bitmap;
    }
}
