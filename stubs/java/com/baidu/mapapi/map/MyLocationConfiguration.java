/*
 * Stand-in for the Baidu map SDK, which no registry here serves: how the user's own position is drawn; this stand-in draws no map,
 * so it keeps none of it.
 */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    public enum LocationMode {
        NORMAL
    }

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker,
            int accuracyCircleFillColor, int accuracyCircleStrokeColor) {
    }
}
