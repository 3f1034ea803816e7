// Stand-in for the Baidu location SDK's options: keeps what is set; the stand-in's fixes come from settings.
package com.baidu.location;

public class LocationClientOption {
    boolean openGps;
    String addrType;
    String coorType;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }
}
