/*
 * Describes one pet type a foster family accepts: a code, a name, an icon, an on/off status (1 on,
 * 2 off), a price, a minimum price and a weight range. Code, name, status and prices can be
 * changed; the icon and weights are read-only here.
 */
package com.example.a.petbnb.entity.responseEntity.fosterageFameDetailresult;

/**
 * 寄养家庭接收的宠物类型
 */
public class FramPetype {
    private String pettypeCode;
    private String pettypeName;
    private String icon;
    private int status;//1 开启，2 关闭
    private double price;
    private double minPrice;
    /**
     * Whole-number weight bounds that read 0 when not set.
     */
    private int minWeight;
    private int maxWeight;

    public String getPettypeCode() {
        return pettypeCode;
    }

    public void setPettypeCode(String pettypeCode) {
        this.pettypeCode = pettypeCode;
    }

    public String getPettypeName() {
        return pettypeName;
    }

    public void setPettypeName(String pettypeName) {
        this.pettypeName = pettypeName;
    }

    public String getIcon() {
        return icon;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    public int getMinWeight() {
        return minWeight;
    }

    public int getMaxWeight() {
        return maxWeight;
    }
}
