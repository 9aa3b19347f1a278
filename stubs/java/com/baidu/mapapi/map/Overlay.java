/*
 * Stand-in for the Baidu map SDK, which no registry here serves: something added to a BaiduMap with addOverlay; remove() takes
 * it off again.
 */
package com.baidu.mapapi.map;

public abstract class Overlay {
    BaiduMap map;

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }
}
