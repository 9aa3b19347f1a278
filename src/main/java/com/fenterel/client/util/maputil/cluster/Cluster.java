/*
 * Describes a group of cluster items by count, position and members.
 */
package com.fenterel.client.util.maputil.cluster;

import com.baidu.mapapi.model.LatLng;

import java.util.Collection;

public interface Cluster<T extends ClusterItem> {
    int getCount();
    LatLng getPosition();
    Collection<T> getItems();
}
