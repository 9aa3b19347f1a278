/*
 * Groups Baidu map markers into collections and routes marker click and drag events to the owning
 * collection's listener. Markers are added and removed through a Collection, which keeps its own
 * set and the shared marker-to-collection map in step. Events reach these handlers only once this
 * manager is set as the map's click and drag listener.
 */
package com.fenterel.client.util.maputil.cluster;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MarkerManager implements BaiduMap.OnMarkerClickListener, BaiduMap.OnMarkerDragListener {

    /**
     * Shared by all collections: a marker maps to the collection that added it, and markers not
     * added through a collection have no entry.
     */
    private final Map<Marker, Collection> collectionsByMarker = new HashMap<Marker, Collection>();

    private final BaiduMap map;

    /**
     * Creates a new MarkerManager for the given map.
     */
    public MarkerManager(BaiduMap map) {
        this.map = map;
    }

    /**
     * Returns false for markers that no collection owns, leaving them on the map.
     */
    public boolean removeMarker(Marker marker) {
        Collection collection = collectionsByMarker.get(marker);
        return collection != null && collection.removeMarker(marker);
    }

    /**
     * Creates a new, empty Collection. It is used for adding Markers and
     * setting OnMarkerClickListeners on a group of markers.
     */
    public Collection newCollection() {
        return new Collection();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Collection markerCollection = collectionsByMarker.get(marker);
        // Returning false for unowned markers, or for collections without a click listener, leaves
        // the click unhandled.
        if (markerCollection != null && markerCollection.clickListener != null) {
            return markerCollection.clickListener.onMarkerClick(marker);
        }
        return false;
    }

    @Override
    public void onMarkerDrag(Marker marker) {
        Collection markerCollection = collectionsByMarker.get(marker);
        if (markerCollection != null && markerCollection.dragListener != null) {
            markerCollection.dragListener.onMarkerDrag(marker);
        }
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        Collection markerCollection = collectionsByMarker.get(marker);
        if (markerCollection != null && markerCollection.dragListener != null) {
            markerCollection.dragListener.onMarkerDragEnd(marker);
        }
    }

    @Override
    public void onMarkerDragStart(Marker marker) {
        Collection markerCollection = collectionsByMarker.get(marker);
        if (markerCollection != null && markerCollection.dragListener != null) {
            markerCollection.dragListener.onMarkerDragStart(marker);
        }
    }

    /**
     * A collection of markers.
     */
    public class Collection {
        private BaiduMap.OnMarkerClickListener clickListener;
        private BaiduMap.OnMarkerDragListener dragListener;
        private final Set<Marker> markers = new HashSet<Marker>();

        public Marker addMarker(MarkerOptions opt) {
            // The overlay returned for the options is cast to Marker; the marker is recorded in
            // both the collection and the shared map before it is returned.
            Marker marker = (Marker) map.addOverlay(opt);
            markers.add(marker);
            collectionsByMarker.put(marker, this);
            return marker;
        }

        public boolean removeMarker(Marker marker) {
            // Only markers this collection added are removed from the map; the shared entry is
            // dropped first so later events find no owner.
            if (markers.remove(marker)) {
                collectionsByMarker.remove(marker);
                marker.remove();
                return true;
            }
            return false;
        }

        /**
         * Sets a callback that's invoked when a marker of this collection is clicked.
         */
        public void setClickListener(BaiduMap.OnMarkerClickListener clickListener) {
            this.clickListener = clickListener;
        }
    }
}
