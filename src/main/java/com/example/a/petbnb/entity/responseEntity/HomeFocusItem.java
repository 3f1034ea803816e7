/*
 * Describes one home-page focus image; id and url are private with getters only, while the other
 * fields are public and read directly.
 */
package com.example.a.petbnb.entity.responseEntity;

/**
 * 首页焦点图：type 1 网页，2 视频
 */
public class HomeFocusItem {
    private String id;
    private String url;
    public String type;
    public String imgUrl;
    public String videoUrl;
    public String videoDesc;
    public int clickCount;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
