/*
 * Abstract activity that answers CropHandler's getContext with itself, so crop helpers get an
 * Activity to work from.
 */
package com.example.a.petbnb.utils.photoPick;

import android.app.Activity;

import com.example.a.petbnb.base.BaseMultiImgActivity;

/**
 * 取图裁剪页的基类：子类给出裁剪参数，并接收裁剪结果、取消和失败（CropHandler）
 */
public abstract class BasePhotoCropActivity extends BaseMultiImgActivity implements CropHandler {

    @Override
    public Activity getContext() {
        return this;
    }
}
