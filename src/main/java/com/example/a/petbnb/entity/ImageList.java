/*
 * One image entry with an id, a remote url, a local file path, an upload flag and the tackPic
 * flag.
 */
package com.example.a.petbnb.entity;

/**
 * 托宠/领养图片；tackPic 为“拍照”占位格
 */
public class ImageList {
    private int id;
    /**
     * url can be read but not set through this class, unlike filePath.
     */
    private String url;
    private String filePath;
    /**
     * Both boolean flags default to false until their setters are called.
     */
    private boolean needUpload;
    private boolean tackPic;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isNeedUpload() {
        return needUpload;
    }

    public void setNeedUpload(boolean needUpload) {
        this.needUpload = needUpload;
    }

    public boolean isTackPic() {
        return tackPic;
    }

    public void setTackPic(boolean tackPic) {
        this.tackPic = tackPic;
    }
}
