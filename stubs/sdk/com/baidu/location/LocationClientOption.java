/*
 * Stand-in for the Baidu location SDK (com.baidu.location): the options of a LocationClient,
 * kept as given; the stand-in client reports no position whatever they say.
 */
package com.baidu.location;

public class LocationClientOption {
    private String coorType;
    private boolean isNeedAddress;
    private boolean openGps;
    private int scanSpan;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
