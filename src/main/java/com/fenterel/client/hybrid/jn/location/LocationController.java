/*
 * Answers three location bridge actions. get_location and get_current_city reply at once from
 * values that LocationClient and CityStateUtil already hold. get_local_location starts a fresh
 * request through LocationMan and replies only when its listener fires. Every failure path replies
 * code 107 with no data.
 */
package com.fenterel.client.hybrid.jn.location;

import com.fenterel.client.hybrid.core.ActionKey;
import com.fenterel.client.hybrid.core.Controller;
import com.fenterel.client.loc.LocationClient;
import com.fenterel.client.loc.LocationMan;
import com.fenterel.client.util.CityStateUtil;
import com.fenterel.client.util.DebugLog;

public class LocationController extends Controller {

    @ActionKey("get_location")
    public void getLocation(){
        // Coordinates are read only when LocationClient.valid() is true; otherwise the reply is
        // 107.
        if (LocationClient.valid()) {
            GetLocationResult result = new GetLocationResult();
            result.setLatitude(LocationClient.getLat());
            result.setLongitude(LocationClient.getLng());
            setResult(result);
        } else {
            setResult(107, "定位失败", null);
        }

    }

    @ActionKey("get_current_city")
    public void getCurrentCity(){ // 获取当前城市
        // A null current city replies 107 instead of a city name and id.
        if (CityStateUtil.getCurrentCity() != null) {
            GetCurrentCityResult result = new GetCurrentCityResult();
            result.setCityname(CityStateUtil.getCurrentCity().Name);
            result.setCityid(CityStateUtil.getCurrentCity().Id);

            setResult(result);
        } else {
            setResult(107, "当前城市信息为空", null);
        }
    }

    @ActionKey("get_local_location")
    public void getLocalLocation(){
        LocationMan.getInstance().addOnLocationFinishedListener(new LocationMan.OnLocationFinishedListener() {
            @Override
            public void onLocationFinished(double latitude, double longitude) {
                // The listener removes itself on its first call, so a later location update cannot
                // send a second reply for the same request.
                LocationMan.getInstance().removeOnLocationFinishedListener(this);
                DebugLog.d("JSBRIDGE==>latitude: " + latitude + "; longitude: " + longitude);
                // Zero in either coordinate counts as no fix: latitude 0 with longitude 116.4
                // replies 107, not a result.
                if((latitude != 0) && (longitude != 0)){ // 有定位信息
                    GetLocalLocationResult result = new GetLocalLocationResult();
                    result.setLatitude(latitude);
                    result.setLongitude(longitude);
                    setResult(result);
                } else {
                    setResult(107, "定位失败", null);
                }
            }
        });

        // The listener is registered before the request, so it is already in place whenever the
        // location arrives.
        LocationMan.getInstance().requestLocation();
    }
}
