/*
 * Stand-in for the Baidu map SDK, which no registry here serves: one route found by a route search, with its duration in seconds.
 */
package com.baidu.mapapi.search.core;

public abstract class RouteLine {
    private final int duration;

    protected RouteLine(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }
}
