/*
 * Stand-in for the Baidu map SDK, which no registry here serves: makes map status changes: one zoom level in or out (within
 * MapStatusUpdate's 3..21), a new centre and zoom, or a whole MapStatus (its unset parts keep the
 * current values).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdateFactory {

    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate zoomIn() {
        return zoomBy(1);
    }

    public static MapStatusUpdate zoomOut() {
        return zoomBy(-1);
    }

    public static MapStatusUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return newMapStatus(new MapStatus.Builder().target(target).zoom(zoom).build());
    }

    public static MapStatusUpdate newMapStatus(final MapStatus status) {
        return new MapStatusUpdate() {
            @Override
            MapStatus applyTo(MapStatus current) {
                return new MapStatus(status.target != null ? status.target : current.target,
                        Float.isNaN(status.zoom) ? current.zoom : clampZoom(status.zoom),
                        status.targetScreen != null ? status.targetScreen : current.targetScreen);
            }
        };
    }

    private static MapStatusUpdate zoomBy(final float delta) {
        return new MapStatusUpdate() {
            @Override
            MapStatus applyTo(MapStatus current) {
                return new MapStatus(current.target, clampZoom(current.zoom + delta), current.targetScreen);
            }
        };
    }
}
