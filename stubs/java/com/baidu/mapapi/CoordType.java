/*
 * Stand-in for the Baidu map SDK, which no registry here serves: the coordinate system of the coordinates handed to the map.
 */
package com.baidu.mapapi;

public enum CoordType {
    BD09LL, GCJ02
}
