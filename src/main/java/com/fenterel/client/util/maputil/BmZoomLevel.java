/*
 * Maps the diagonal distance of a bounds box to a zoom level: each of sixteen thresholds the
 * distance meets or exceeds lowers the result by one from 21. For example, 300 passes 50, 100 and
 * 200, returning 18.
 */
package com.fenterel.client.util.maputil;

import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;

public class BmZoomLevel {

    public static int getZoomLevel(LatLngBounds bounds) {
        int[] zoomLevel = {50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000, 25000, 50000,
                100000, 200000, 500000, 1000000, 2000000};
        double dis = DistanceUtil.getDistance(bounds.northeast, bounds.southwest);
        int passedCount = 0;
        for (int i = 0; i < 16; i++) {
            if ((zoomLevel[i] - dis) > 0) {
                return 18 - passedCount + 3;
            }
            passedCount++;
        }
        return 18 - passedCount + 3;
    }
}
