// Stand-in for the Baidu location SDK (com.baidu.location.LocationClientOption): a plain stand-in
// with only plain setters.
package com.baidu.location;

/**
 * What a LocationClient is asked for. Only isNeedAddress changes what the stand-in reports.
 */
public class LocationClientOption {

    boolean isNeedAddress;
    boolean openGps;
    String coorType;
    int scanSpan;

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
