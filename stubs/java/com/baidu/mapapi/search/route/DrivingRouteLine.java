/*
 * Stand-in for the Baidu map SDK, which no registry here serves: a driving route (the stand-in's searches never find one).
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;

public class DrivingRouteLine extends RouteLine {
    public DrivingRouteLine(int duration) {
        super(duration);
    }
}
