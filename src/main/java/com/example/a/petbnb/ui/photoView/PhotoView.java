/*
 * Subclasses the library PhotoView with only the two standard constructors; zoom, drag and tap
 * behavior all come from the superclass.
 */
package com.example.a.petbnb.ui.photoView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 看大图用的图片控件：双指缩放、双击放大、拖动，单击图片回调 PhotoViewAttacher.OnPhotoTapListener；
 * 手势由 PhotoView 库完成。
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
