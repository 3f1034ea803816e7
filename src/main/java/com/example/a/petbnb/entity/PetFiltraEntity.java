/*
 * Pet-type filter option with an id, an image id, a name, a pet type code and name pair, two icon
 * strings and a selection flag.
 */
package com.example.a.petbnb.entity;

/**
 * 筛选用的宠物类型
 */
public class PetFiltraEntity {
    private int id;
    private int imageId;
    private String name;
    /**
     * pettypeCode and pettypeName have getters only, whereas name has both a getter and a setter.
     */
    private String pettypeCode;
    private String pettypeName;
    /**
     * icon and selIcon are public fields without accessors, so they are read and written directly.
     */
    public String icon;
    public String selIcon;
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPettypeCode() {
        return pettypeCode;
    }

    public String getPettypeName() {
        return pettypeName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
