/*
 * Content to share: an id, a title, a description, an image path, a link and a callback string.
 */
package com.example.a.petbnb.entity;

/**
 * 分享内容
 */
public class ShareEntity {
    private String id;
    private String title;
    private String desc;
    private String imagePath;
    /**
     * All fields are Strings that start as null, and this class enforces no required field.
     */
    private String shareUrl;
    /**
     * callBack has a setter but no getter, so code holding a ShareEntity cannot read it back
     * through this class.
     */
    private String callBack;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setCallBack(String callBack) {
        this.callBack = callBack;
    }
}
