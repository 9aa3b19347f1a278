// Stand-in for the AMap location SDK (com.amap.api.location, not served by any registry here).
// One location result: errorCode 0 with coordinates and address, or an error code with its errorInfo.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    public static final int LOCATION_SUCCESS = 0;
    /** The location service could not make a fix (here: the run set no location). */
    public static final int ERROR_CODE_FAILURE_LOCATION = 6;
    /** The request could not be started (here: privacy consent was withdrawn). */
    public static final int ERROR_CODE_FAILURE_INIT = 9;

    private int errorCode;
    private String errorInfo = "success";
    private String city = "";
    private String cityCode = "";
    private String address = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    static AMapLocation failure(int errorCode, String errorInfo) {
        AMapLocation location = new AMapLocation("lbs");
        location.errorCode = errorCode;
        location.errorInfo = errorInfo;
        return location;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAddress() {
        return address;
    }

    void setAddress(String city, String cityCode, String address) {
        this.city = city;
        this.cityCode = cityCode;
        this.address = address;
    }

    @Override
    public String toString() {
        return "AMapLocation{errorCode=" + errorCode + ", errorInfo=" + errorInfo + ", latitude=" + getLatitude()
                + ", longitude=" + getLongitude() + ", city=" + city + ", cityCode=" + cityCode
                + ", address=" + address + "}";
    }
}
