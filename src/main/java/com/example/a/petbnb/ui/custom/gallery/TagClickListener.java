/*
 * Receives a PetbnbGallery's String tag when its mask or a grid cell is tapped.
 */
package com.example.a.petbnb.ui.custom.gallery;

/**
 * PetbnbGallery 的item点击事件
 */

public interface TagClickListener {
	void getPglTag(String tag);
}
