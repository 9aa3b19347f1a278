/*
 * Serves three page actions through the hybrid bridge: the current city, the device's last
 * coordinates, and a hand-off to map navigation. Each action reads either a manager obtained
 * through its Companion or the request's parsed parameters. It then replies on the same request
 * through the Hybrid builder with data or an error code.
 */
package com.fenterel.client.hybridimp.controller.location;

import android.text.TextUtils;

import cn.raldelor.hybrid.api.controller.IBaseContainer;
import cn.raldelor.hybrid.core.protocol.Controller;
import cn.raldelor.hybrid.core.protocol.Hybrid;
import cn.raldelor.hybrid.core.protocol.annotation.ActionKey;

import com.fenterel.client.flutter.FlutterRouteManager;
import com.fenterel.client.hybridimp.controller.util.JumpToNavigationParams;
import com.fenterel.client.util.loc.CityManager;
import com.fenterel.client.util.loc.LocationManager;

public class ExtLocationController extends Controller<IBaseContainer> {

    @ActionKey("get_current_city")
    public void getCurrentCity(){
        CityManager cityManager = CityManager.Companion.get();
        // Only getCurrCity is checked for null. The name and id in the reply are then read from
        // the manager itself, not from that city object.
        if (cityManager.getCurrCity() == null) {
            Hybrid.with(this.getWebView())
                    .njResponse(this.getRequest())
                    .errorCode(107)
                    .errorMsg("当前城市信息为空")
                    .res();
            return;
        }
        GetCurrentCityResult result = new GetCurrentCityResult();
        result.setCityname(cityManager.getCityName());
        result.setCityid(cityManager.getCityId());
        Hybrid.with(this.getWebView())
                .njResponse(this.getRequest())
                .data(result)
                .res();
    }

    @ActionKey("get_local_location")
    public void getLocalLocation(){
        LocationManager locationManager = LocationManager.Companion.get();
        // An invalid location gets error code 107, the same code as a missing city, so the page
        // can tell the two cases apart only by the message.
        if (!locationManager.isLocationValid()) {
            Hybrid.with(this.getWebView())
                    .njResponse(this.getRequest())
                    .errorCode(107)
                    .errorMsg("定位失败")
                    .res();
            return;
        }
        GetLocalLocationResult result = new GetLocalLocationResult();
        result.setLatitude(locationManager.getLatitude());
        result.setLongitude(locationManager.getLongitude());
        Hybrid.with(this.getWebView())
                .njResponse(this.getRequest())
                .data(result)
                .res();
    }

    @ActionKey("jump_to_navigation")
    public void jumpToNavigation(){
        // A null result means the parameters could not be parsed into JumpToNavigationParams. That
        // case and missing fields both answer with code 102.
        JumpToNavigationParams ctParams = this.getParams(JumpToNavigationParams.class);
        if (ctParams == null){
            Hybrid.with(this.getWebView())
                    .njResponse(this.getRequest())
                    .errorCode(102)
                    .errorMsg("参数解析错误")
                    .res();
            return;
        }
        // Shop name and address must both be non-empty, while latitude and longitude are passed on
        // as given.
        if (TextUtils.isEmpty(ctParams.getShop_name()) || TextUtils.isEmpty(ctParams.getShop_address())) {
            Hybrid.with(this.getWebView())
                    .njResponse(this.getRequest())
                    .errorCode(102)
                    .errorMsg("缺少参数")
                    .res();
            return;
        }
        // Once the checks pass, the method ends by starting the map navigation route and sends no
        // data back to the page.
        FlutterRouteManager.Companion.launchMapNav(ctParams.getShop_name(),ctParams.getShop_address(),ctParams.getLat(),ctParams.getLng());
    }
}
