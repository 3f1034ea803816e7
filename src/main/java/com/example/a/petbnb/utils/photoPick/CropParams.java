/*
 * Holds the crop frame's aspect ratio, which is square (1:1) unless a caller changes the public
 * fields.
 */
package com.example.a.petbnb.utils.photoPick;

/**
 * 裁剪参数：裁剪框宽高比
 */
public class CropParams {
    public int aspectX = 1;
    public int aspectY = 1;
}
