package com.example.a.petbnb.module.message.entity;

/**
 * 已下载视频的本地路径
 */
public class VideoPathEntity {
    private String url;
    private String vedioPath;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVedioPath() {
        return vedioPath;
    }

    public void setVedioPath(String vedioPath) {
        this.vedioPath = vedioPath;
    }
}
