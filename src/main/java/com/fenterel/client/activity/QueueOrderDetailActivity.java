package com.fenterel.client.activity;

import android.content.Context;

import com.fenterel.client.flutter.FlutterRouteManager;
import com.fenterel.client.util.NumberUtils;

/**
 * The queue order's detail page of the older screens. The page now stands in Flutter; this opens it
 * there for the order id the older callers hold.
 */
public class QueueOrderDetailActivity {

    public static void launch(Context context, String orderId) {
        FlutterRouteManager.Companion.launchQueueOrderDetail(NumberUtils.parseInt(orderId));
    }
}
