/*
 * Wraps the File of a picked or taken photo; the file is set once in the constructor and only read
 * after that.
 */
package com.example.a.petbnb.utils.photoPick;

import java.io.File;

/**
 * 选取或拍摄的照片文件
 */
public class PhotoEntity {
    private File file;

    public File getFile() {
        return file;
    }

    public PhotoEntity(File file) {
        this.file = file;
    }
}
