/*
 * Stand-in for the Baidu location SDK, which no registry here serves: how LocationClient locates. Only the scan span is used (how often
 * a fix is delivered, in ms; below 1000 means once); GPS and the coordinate type are the platform's.
 */
package com.baidu.location;

public class LocationClientOption {
    int scanSpan;

    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
