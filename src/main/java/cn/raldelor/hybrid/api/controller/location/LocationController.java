/*
 * Serves the get_location web action by parsing its options and asking the location client from
 * the hybrid settings for a real-time fix. It replies on the same request once the client's
 * listener fires. The reply carries longitude and latitude on success, error 108 when permission
 * is refused, 107 when locating fails and 103 when no client is configured.
 */
package cn.raldelor.hybrid.api.controller.location;

import cn.raldelor.hybrid.api.controller.IBaseContainer;
import cn.raldelor.hybrid.core.client.location.ILocClient;
import cn.raldelor.hybrid.core.client.location.LatLng;
import cn.raldelor.hybrid.core.client.location.OnLocationListener;
import cn.raldelor.hybrid.core.protocol.Controller;
import cn.raldelor.hybrid.core.protocol.Hybrid;
import cn.raldelor.hybrid.core.protocol.annotation.ActionKey;

/**
 * Nativie-Location交互对应的Controller
 */
public class LocationController extends Controller<IBaseContainer> {

    /**
     * 获取位置信息
     */
    @ActionKey("get_location")
    public void getLoaction() {
        final GetLocationParams getLocationParams = getParams(GetLocationParams.class);
        ILocClient locationClient = getContainer().getHybridSetting().getLocationClient(getActivity());
        if (locationClient == null) {
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(103)
                    .errorMsg("native未实现此方法").res();
            return;
        }

        // The coordinate type and the local flag are passed through as given, and nothing here
        // converts between coordinate systems.
        locationClient.getRealTimeLocation(getLocationParams.getCoordType(), getLocationParams.isUseLocal(), new OnLocationListener() {
            @Override
            public void onLocation(LatLng latLng) {
                // Only longitude and latitude are copied out of the LatLng, and a fresh result
                // object is built for each fix.
                GetLocationResult getLocationResult = new GetLocationResult();
                getLocationResult.setLongitude(latLng.getLongitude());
                getLocationResult.setLatitude(latLng.getLatitude());
                Hybrid.with(getWebView()).njResponse(getRequest()).data(getLocationResult).res();
            }

            @Override
            public void onDenied() {
                Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(108)
                        .errorMsg("用户拒绝了定位权限").res();
            }

            @Override
            public void onFailed() {
                Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(107)
                        .errorMsg("定位失败").res();
            }
        });
    }
}
