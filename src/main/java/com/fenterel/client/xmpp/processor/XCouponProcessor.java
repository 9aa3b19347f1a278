/*
 * Handles coupon pushes. Nothing happens on arrival, and a tap opens the Flutter coupon list
 * whatever activity is passed in. A notification is allowed unless the app is in front and the
 * no-argument isTargetActivity reports a match. This class's own isTargetActivity(Activity) always
 * returns false.
 */
package com.fenterel.client.xmpp.processor;

import android.app.Activity;

import com.fenterel.client.flutter.FlutterRouteManager;
import com.fenterel.client.xmpp.Processor;
import com.fenterel.client.xmpp.msg.XCouponMsg;

public class XCouponProcessor extends Processor<XCouponMsg> {
    @Override
    public void showNotifaction() {
        showNotifaction(msgBean.getID(),msgBean.getMsg(),"订餐助手提醒您",msgBean.getMsg(),msgBean,"promo");
    }

    @Override
    public void onMsgReceived() {

    }

    @Override
    public void onTargetActivityClickNotifaction(Activity activity) {

    }

    @Override
    public Class<XCouponMsg> getMsgBeanType() {
        return XCouponMsg.class;
    }

    @Override
    public boolean canShowNotifaction() {
        return !isAppOnForeground() || !isTargetActivity();
    }

    @Override
    public boolean isTargetActivity(Activity activity) {
        return false;
    }

    @Override
    public void launchTargetActivity(Activity activity) {
        FlutterRouteManager.Companion.launchCouponList();
    }
}
