/*
 * Single-method callback through which a PhotoEntity is handed to the listener.
 */
package com.example.a.petbnb.utils.photoPick;

public interface GetPhotoFileListener {
    void putPhotoEntity(PhotoEntity entity);
}
