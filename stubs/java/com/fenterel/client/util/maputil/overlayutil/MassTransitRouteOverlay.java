/*
 * Stand-in for the Baidu map SDK's route overlay helper (MassTransitRouteOverlay of its demo code), which no
 * registry here serves: a route overlay with no map of its own and nothing to draw; the start and end
 * marker icons are the subclass's to give.
 */
package com.fenterel.client.util.maputil.overlayutil;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;

import java.util.ArrayList;
import java.util.List;

public class MassTransitRouteOverlay extends OverlayManager {

    public MassTransitRouteOverlay() {
        super(null);
    }

    public BitmapDescriptor getStartMarker() {
        return null;
    }

    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        return new ArrayList<>();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }
}
