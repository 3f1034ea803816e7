/*
 * Carries one home-page entry of the type listed above. The identifying fields are private with
 * getters only. The display fields from title on are public, so they can be read or written
 * directly. title can also be read through getTitle.
 */
package com.example.a.petbnb.entity.responseEntity;

/**
 * 首页条目：type 1 专题，2 推荐家庭，3 家庭列表
 */
public class HomeItemEntity {
    private String type;
    private String themeNo;
    private String activityUrl;
    private String famId;
    private String famName;
    private String ctyName;
    public String title;
    public String imageUrl;
    public String avatarUrl;
    public String distance;
    public int evalCount;
    public String recoReason;
    public String isShade;
    public int famCnt;

    public String getType() {
        return type;
    }

    public String getThemeNo() {
        return themeNo;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public String getFamId() {
        return famId;
    }

    public String getFamName() {
        return famName;
    }

    public String getCtyName() {
        return ctyName;
    }

    public String getTitle() {
        return title;
    }
}
