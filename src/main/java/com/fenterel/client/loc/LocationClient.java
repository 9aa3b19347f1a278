/*
 * Static front for the LocationMan singleton. start and stop pass straight through, and the
 * getters read its current LatLng, returning 0 or an empty string when there is no fix or the fix
 * is invalid.
 */
package com.fenterel.client.loc;

/**
 * 定位client
 * 
 */
public class LocationClient {

    //开始定位
	public static void start() {
        LocationMan locationMan = LocationMan.getInstance();
		locationMan.start();
	}

    //停止定位
	public static void stop() {
        LocationMan locationMan = LocationMan.getInstance();
        locationMan.stop();
	}

	/**
	 * 判断定位信息是否可用
	 * 
	 * @return
	 */
	public static boolean valid() {
		return LocationMan.getInstance().valid();
	}

	
	public static double getLat(){
		LatLng latLng = LocationMan.getInstance().getLatLng();
		// From the value alone, a caller cannot tell a missing fix from a real 0 coordinate.
		return (latLng == null || !latLng.valid()) ? 0 : latLng.getLat();
	}
	
	


	public static double getLng() {
		LatLng latLng = LocationMan.getInstance().getLatLng();
		return (latLng == null || !latLng.valid()) ? 0 : latLng.getLng();
	}

	public static String getCityName() {
		LatLng latLng = LocationMan.getInstance().getLatLng();
		return (latLng == null || !latLng.valid()) ? "" : latLng.getCity();
	}

}
