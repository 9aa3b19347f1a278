/*
 * Stand-in for the Baidu map SDK, which no registry here serves: a change of the map status, made by MapStatusUpdateFactory.
 */
package com.baidu.mapapi.map;

public abstract class MapStatusUpdate {
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 21f;

    MapStatusUpdate() {
    }

    abstract MapStatus applyTo(MapStatus current);

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
