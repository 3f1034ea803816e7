/*
 * Service-type option for filtering, with a code, a display name, two icon strings and a selection
 * flag toggled through setIsSelect.
 */
package com.example.a.petbnb.entity;

/**
 * 筛选用的服务类型
 */
public class FiltraServerType {
    private String serviceCode;
    private String serviceName;
    private String icon;
    private String selIcon;
    /**
     * This flag is public as well as exposed through isSelect and setIsSelect, so it can be
     * flipped directly.
     */
    public boolean isSelect;

    public String getServiceCode() {
        return serviceCode;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getIcon() {
        return icon;
    }

    public String getSelIcon() {
        return selIcon;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
