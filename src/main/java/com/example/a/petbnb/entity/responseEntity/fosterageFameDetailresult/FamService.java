/*
 * Describes one service a foster family offers, with its code, name, icon and two prices. status
 * uses 1 for on and 2 for off; an unset status reads 0, which matches neither. Status and both
 * prices have setters, so they can change after loading.
 */
package com.example.a.petbnb.entity.responseEntity.fosterageFameDetailresult;

/**
 * 寄养家庭提供的服务
 */
public class FamService {
    private String serviceCode;
    private String serviceName;
    private String icon;
    private int status;//1 开启，2 关闭
    private double servicePrice;
    private double minServicePrice;

    public String getServiceCode() {
        return serviceCode;
    }

    public String getServiceName() {
        return serviceName;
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

    public double getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(double servicePrice) {
        this.servicePrice = servicePrice;
    }

    public double getMinServicePrice() {
        return minServicePrice;
    }

    public void setMinServicePrice(double minServicePrice) {
        this.minServicePrice = minServicePrice;
    }
}
