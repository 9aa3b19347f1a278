/*
 * Stand-in for the Baidu location SDK, which no registry here serves: one position fix. Fixes come from the platform's own location
 * providers, so they are in the providers' coordinates (no Baidu conversion) and carry no city.
 */
package com.baidu.location;

public class BDLocation {
    /** Kinds of fix; a listener takes any other kind as a failed fix. */
    public static final int TypeGpsLocation = 1;
    public static final int TypeNetWorkLocation = 2;
    public static final int TypeOffLineLocation = 3;
    public static final int TypeCacheLocation = 4;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String city;

    public BDLocation(int locType, double latitude, double longitude, float radius, String city) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.city = city;
    }

    public int getLocType() {
        return locType;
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
