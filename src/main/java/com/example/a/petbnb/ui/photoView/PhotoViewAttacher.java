package com.example.a.petbnb.ui.photoView;

/**
 * PhotoView 的手势回调。
 */
public class PhotoViewAttacher {

    /**
     * 单击到图片上时回调，x、y 为点击处在图片内的比例位置（0–1）
     */
    public interface OnPhotoTapListener extends uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener {
    }
}
