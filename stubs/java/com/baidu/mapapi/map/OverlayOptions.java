/*
 * Stand-in for the Baidu map SDK, which no registry here serves: the description of an overlay, turned into one by BaiduMap.addOverlay.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay newOverlay();
}
