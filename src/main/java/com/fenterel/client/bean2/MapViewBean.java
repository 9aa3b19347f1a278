package com.fenterel.client.bean2;

import java.io.Serializable;

/**
 * The city's shop map: whether it is on and where it centres (app/cityConfig mapView).
 */
public class MapViewBean implements Serializable {
    private boolean open;
    private double latitude;
    private double longitude;

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
