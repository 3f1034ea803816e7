/*
 * Describes one extra service line for a pet in an order. Only count and amount have setters, and
 * setCount does not recompute amount, so setAmount must be called with count × servicePrice, e.g.
 * 3 × 20.0 = 60.0.
 */
package com.example.a.petbnb.module.account.fragment.addPetInfo.entity;

/**
 * 订单里宠物的附加服务：amount = count × servicePrice
 */
public class PetServerList {
    private String serviceCode;
    private String serviceName;
    private double servicePrice;
    private String unit;
    private int count;
    private double amount;

    public String getServiceCode() {
        return serviceCode;
    }

    public String getServiceName() {
        return serviceName;
    }

    public double getServicePrice() {
        return servicePrice;
    }

    public String getUnit() {
        return unit;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
