package com.fenterel.client.util.loc

/**
 * A located point (GCJ-02 latitude/longitude) and the city the fix named, if any.
 */
class LatLng(var lat: Double = 0.0, var lng: Double = 0.0, var city: String? = null) {

    /**
     * A fix is valid inside the coordinate ranges and away from (0, 0), which is what an unset or
     * failed fix gives.
     */
    fun valid(): Boolean {
        if (lat.isNaN() || lng.isNaN()) return false
        if (lat == 0.0 && lng == 0.0) return false
        return lat >= -90.0 && lat <= 90.0 && lng >= -180.0 && lng <= 180.0
    }

    override fun toString(): String = "LatLng(lat=$lat, lng=$lng, city=$city)"
}
