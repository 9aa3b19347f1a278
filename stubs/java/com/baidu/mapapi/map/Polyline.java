/*
 * Stand-in for the Baidu map SDK, which no registry here serves: a line overlay (passed to polyline click listeners).
 */
package com.baidu.mapapi.map;

public final class Polyline extends Overlay {
    Polyline() {
    }
}
