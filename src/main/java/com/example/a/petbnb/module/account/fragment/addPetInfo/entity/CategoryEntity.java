/*
 * Describes one pet category option: a code, a display name, a drawable resource id for its icon,
 * and a select flag that CategoryAdapter copies onto the cell's views.
 */
package com.example.a.petbnb.module.account.fragment.addPetInfo.entity;

/**
 * 宠物类别（狗、猫、其他）
 */
public class CategoryEntity {
    private String code;
    private String name;
    private int imageId;
    /**
     * False by default, so nothing starts selected.
     */
    private boolean select;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
