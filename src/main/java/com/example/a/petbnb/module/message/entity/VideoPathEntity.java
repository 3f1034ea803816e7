/*
 * Maps a video's remote url to the local path where the file was saved, one ORM row per url. The
 * column and accessors keep the spelling vedioPath, so queries must use that column name.
 */
package com.example.a.petbnb.module.message.entity;

import framework.db.orm.annotation.Column;
import framework.db.orm.annotation.Table;

/**
 * 已下载视频的本地路径
 */
@Table(name = "VideoPathEntity")
public class VideoPathEntity {
    @Column(name = "url", type = "TEXT")
    private String url;
    @Column(name = "vedioPath", type = "TEXT")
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
