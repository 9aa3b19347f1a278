package cn.raldelor.hybrid.api.controller.location;

import java.io.Serializable;

/**
 * 实时定位结果
 */
public class GetLocationResult implements Serializable {
    private double latitude;
    private double longitude;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
