/*
 * Stand-in for the Baidu map SDK, which no registry here serves: a transit route (the stand-in's searches never find one).
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;

public class TransitRouteLine extends RouteLine {
    public TransitRouteLine(int duration) {
        super(duration);
    }
}
