/*
 * Data holder for one district: code, name and a selection flag, each readable and settable.
 */
package com.example.a.petbnb.ui.wheel.entity;

/**
 * 区县
 */
public class CtyEntity {
    private String ctyCode;
    private String ctyName;
    /**
     * Selection flag; false until setIsSelect is called.
     */
    private boolean isSelect;

    public String getCtyCode() {
        return ctyCode;
    }

    public void setCtyCode(String ctyCode) {
        this.ctyCode = ctyCode;
    }

    public String getCtyName() {
        return ctyName;
    }

    public void setCtyName(String ctyName) {
        this.ctyName = ctyName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
