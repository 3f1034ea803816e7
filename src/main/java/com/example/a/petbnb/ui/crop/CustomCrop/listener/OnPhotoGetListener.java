/*
 * Receives the final photo, as Uri and file path, from CustoCropHandler.
 */
package com.example.a.petbnb.ui.crop.CustomCrop.listener;

import com.example.a.petbnb.entity.PhotoEntity;

public interface OnPhotoGetListener {
    public void onGetPhoto(PhotoEntity photoEntity);
}
