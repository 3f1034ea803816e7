/*
 * Read-only view of one image in a family application: id, name and type, with getters but no
 * setters.
 */
package com.example.a.petbnb.entity.requestEntity.applyfamily;

/**
 * 申请家庭时提交的图片
 */
public class FamImageList {
    private String imgId;
    private String imgName;
    private String type;

    public String getImgId() {
        return imgId;
    }

    public String getImgName() {
        return imgName;
    }

    public String getType() {
        return type;
    }
}
