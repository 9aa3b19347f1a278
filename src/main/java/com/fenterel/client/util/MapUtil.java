/*
 * Opens a destination in the map app chosen by type. If opening throws, it falls back to a toast
 * asking the user to install a third-party map app.
 */
package com.fenterel.client.util;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

public class MapUtil {

    private static void openWebMap(Context context, String title, double lat, double lng, String address) {
        ToastUtil.Companion.show("请安装第三方地图应用");
    }

    static void openSelectedMap(FragmentActivity activity, int type, String title, double lat, double lng, String address) {
        try {
            // Type 0 uses openBaiduMap and type 1 uses openAmap; any other type does nothing.
            if (type == 0) {
                SystemUtil.openBaiduMap(activity, lat, lng, title, address);
            } else if (type == 1) {
                SystemUtil.openAmap(activity, lat, lng, title, address);
            }
        } catch (Exception e) {
            e.printStackTrace();
            openWebMap(activity, title, lat, lng, address);
        }
    }

}
