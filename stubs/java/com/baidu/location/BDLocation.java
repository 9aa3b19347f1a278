/*
 * Stand-in for the Baidu location SDK, which no registry here serves: one position fix. Fixes come from the platform's own location
 * providers, so they are in the providers' coordinates (no Baidu conversion) and carry no city.
 */
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String city;

    public BDLocation(double latitude, double longitude, float radius, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy radius in metres. */
    public float getRadius() {
        return radius;
    }

    public String getCity() {
        return city;
    }
}
