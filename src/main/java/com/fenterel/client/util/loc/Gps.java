package com.fenterel.client.util.loc;

/**
 * toString puts latitude first, then longitude, with a comma and no space.
 */
public class Gps {
    private double wgLon;
    private double wgLat;

    public String toString() {
        return wgLat + "," + wgLon;
    }

}
