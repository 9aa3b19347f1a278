/*
 * Opens navigation to a shop's coordinates. From a FragmentActivity it checks which of the Baidu
 * and Gaode map apps are installed. With both, it shows a bottom-sheet chooser; with one, it
 * launches that app. With neither app, or when the context is not a FragmentActivity, it falls
 * back to an in-app web map page, and a failing app launch also falls back to the web map.
 */
package com.fenterel.client.util.maputil;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.fenterel.client.V30.api.impl.WebUrl;
import com.fenterel.client.activity.WebMapActivity;
import com.fenterel.client.util.SystemUtil;
import com.fenterel.client.widget.bottomfragment.SelectMapBottomFragment;

public class MapUtil {

    public static void openMap(final Context context, final String shopName, final double tlat,
                               final double tlng, final String address) {
        //调起地图，选择地图优先级 百度地图、高德地图、内置
        if (context instanceof FragmentActivity) {
            showMapChooser(((FragmentActivity) context), shopName, tlat, tlng, address);
        } else {
            openWebMap(context, shopName, tlat, tlng, address);
        }
    }

    private static void showMapChooser(final FragmentActivity activity, final String shopName,
                                       final double tlat, final double tlng, final String address) {
        boolean bd = SystemUtil.isAppInstalled("com.baidu.BaiduMap");
        boolean gd = SystemUtil.isAppInstalled("com.autonavi.minimap");
        if (bd && gd) {
            SelectMapBottomFragment instance = new SelectMapBottomFragment();
            instance.show(activity.getSupportFragmentManager(), "selectMapBottomFragment");
            // The listener is set after show; the chooser's positions 0 and 1 map to Baidu and
            // Gaode in openMapApp, and dismissing without a choice opens nothing.
            instance.setOnSelectedListener(new SelectMapBottomFragment.OnSelectedListener() {
                @Override
                public void onSelected(int position) {
                    openMapApp(activity, position, shopName, tlat, tlng, address);
                }

                @Override
                public void onDismiss() {
                }
            });
        } else if (bd) {  // 百度地图
            openMapApp(activity, 0, shopName, tlat, tlng, address);
        } else if (gd) {  // 高德地图
            openMapApp(activity, 1, shopName, tlat, tlng, address);
        } else {
            openWebMap(activity, shopName, tlat, tlng, address);
        }
    }

    private static void openMapApp(final FragmentActivity activity, int position,
                                   final String shopName, final double tlat, final double tlng, final String address) {
        try {
            // Positions other than 0 and 1 open nothing and do not fall back to the web map.
            if (position == 0) {
                SystemUtil.openBaiduMap(activity, tlat, tlng, shopName, address);
            } else if (position == 1) {
                SystemUtil.openGaodeMap(activity, tlat, tlng, shopName,address);
            }
        } catch (Exception e) {
            // Any exception from either launch sends the user to the web map instead.
            e.printStackTrace();
            openWebMap(activity, shopName, tlat, tlng, address);
        }
    }

    private static void openWebMap(final Context context, final String shopName, final double tlat,
                                   final double tlng, final String address) {
        // Builds the map page URL from the coordinates only and passes the shop name to
        // WebMapActivity.
        WebMapActivity.start(context, WebUrl.getMapUrl(tlat, tlng), shopName);
    }

}
