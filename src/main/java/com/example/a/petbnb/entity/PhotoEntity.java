/*
 * Result of a photo crop: the Uri can only be set here, while the file path can be both set and
 * read.
 */
package com.example.a.petbnb.entity;

import android.net.Uri;

/**
 * 裁剪后的照片：uri 与绝对路径
 */
public class PhotoEntity {
    private Uri dataUri;
    private String filePath;

    public void setDataUri(Uri dataUri) {
        this.dataUri = dataUri;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
