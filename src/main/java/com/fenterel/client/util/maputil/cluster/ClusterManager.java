package com.fenterel.client.util.maputil.cluster;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.fenterel.client.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups the added items by a grid of about 100 px cells at the map's zoom level and puts one marker
 * per cell on the map: a lone item gets the single-shop marker, several get the cluster marker. It is
 * the map's marker-click and status listener: a click on its marker reports the item or the cluster,
 * and a finished zoom change groups the items again. Adding items groups them once on the main thread.
 * The map takes one status listener, this manager, so it passes each status change on to the one
 * set with setOnMapStatusChangeListener.
 */
public class ClusterManager<T extends ClusterItem> implements BaiduMap.OnMarkerClickListener, BaiduMap.OnMapStatusChangeListener {

    private static final int GRID_PX = 100;

    private final Context context;
    private final BaiduMap map;
    private final MarkerManager.Collection markers;
    private final MarkerManager markerManager;
    private final List<T> items = new ArrayList<>();
    private final Map<Marker, StaticCluster<T>> clustersByMarker = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean clusterPosted;
    private float clusteredZoom = -1;
    private OnClusterClickListener<T> clusterClickListener;
    private OnClusterItemClickListener<T> clusterItemClickListener;
    private BaiduMap.OnMapStatusChangeListener statusChangeListener;

    private final Runnable clusterTask = new Runnable() {
        @Override
        public void run() {
            clusterPosted = false;
            cluster();
        }
    };

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster, Marker marker);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item, Marker marker);
    }

    public ClusterManager(Context context, BaiduMap map) {
        this.context = context;
        this.map = map;
        markerManager = new MarkerManager(map);
        markers = markerManager.newCollection();
        markers.setClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                StaticCluster<T> cluster = clustersByMarker.get(marker);
                if (cluster == null) {
                    return false;
                }
                if (cluster.getCount() == 1) {
                    return clusterItemClickListener != null && clusterItemClickListener.onClusterItemClick(cluster.items.get(0), marker);
                }
                return clusterClickListener != null && clusterClickListener.onClusterClick(cluster, marker);
            }
        });
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        clusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        clusterItemClickListener = listener;
    }

    public void setOnMapStatusChangeListener(BaiduMap.OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public void addItem(T item) {
        items.add(item);
        if (!clusterPosted) {
            clusterPosted = true;
            handler.post(clusterTask);
        }
    }

    public void clearItems() {
        items.clear();
    }

    /**
     * Replaces the markers on the map with one per grid cell of the current items.
     */
    public void cluster() {
        for (Marker marker : new ArrayList<>(clustersByMarker.keySet())) {
            markers.removeMarker(marker);
        }
        clustersByMarker.clear();
        clusteredZoom = map.getMapStatus().zoom;
        // Degrees covered by GRID_PX pixels of a 256 px world tile at this zoom.
        double cell = GRID_PX * 360d / (256d * Math.pow(2, clusteredZoom));
        Map<String, StaticCluster<T>> cells = new LinkedHashMap<>();
        for (T item : items) {
            long x = (long) Math.floor(item.getShop().getLongitude() / cell);
            long y = (long) Math.floor(item.getShop().getLatitude() / cell);
            String key = x + ":" + y;
            StaticCluster<T> cluster = cells.get(key);
            if (cluster == null) {
                cluster = new StaticCluster<>();
                cells.put(key, cluster);
            }
            cluster.items.add(item);
        }
        for (StaticCluster<T> cluster : cells.values()) {
            int layout = cluster.getCount() == 1 ? R.layout.map_shop_list_layout_small : R.layout.map_shop_cluster;
            View view = View.inflate(context, layout, null);
            MarkerOptions options = new MarkerOptions().position(cluster.getPosition()).icon(BitmapDescriptorFactory.fromView(view));
            clustersByMarker.put(markers.addMarker(options), cluster);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return markerManager.onMarkerClick(marker);
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status) {
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeStart(status);
        }
    }

    @Override
    public void onMapStatusChange(MapStatus status) {
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChange(status);
        }
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        if (map.getMapStatus().zoom != clusteredZoom) {
            cluster();
        }
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeFinish(status);
        }
    }

    /**
     * The items of one grid cell; its position is their mean position.
     */
    private static class StaticCluster<T extends ClusterItem> implements Cluster<T> {
        private final List<T> items = new ArrayList<>();

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public LatLng getPosition() {
            double lat = 0;
            double lng = 0;
            for (T item : items) {
                lat += item.getShop().getLatitude();
                lng += item.getShop().getLongitude();
            }
            return new LatLng(lat / items.size(), lng / items.size());
        }

        @Override
        public Collection<T> getItems() {
            return items;
        }
    }
}
