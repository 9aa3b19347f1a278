/*
 * Routes general in-app messages. Notifications use the title carried in the message data, and
 * opening one picks a destination by precedence. msgType 6 or 7 always goes to the order screen.
 * Otherwise a non-empty order id wins over a goods id, and with neither the message page opens.
 * Only the order-id path also reports the message as read, through a request whose result and
 * errors are ignored.
 */
package com.fenterel.client.xmpp.processor;

import android.app.Activity;
import android.text.TextUtils;

import com.fenterel.client.flutter.FlutterRouteManager;
import com.fenterel.client.flutter.MwFlutterManager;
import com.fenterel.client.rest.Rest;
import com.fenterel.client.rest.rx.RxKtSchedulers;
import com.fenterel.client.router.ARouterManager;
import com.fenterel.client.xmpp.Processor;
import com.fenterel.client.xmpp.msg.XMwMsg;

import java.util.HashMap;

/**
 * 处理美味不用等的消息
 */
public class XMwProcessor extends Processor<XMwMsg> {
    @Override
    public Class<XMwMsg> getMsgBeanType() {
        return XMwMsg.class;
    }

    @Override
    public void showNotifaction() {
        showNotifaction(msgBean.getID(), msgBean.getMsg(),  msgBean.getData().getMsgTitle(),msgBean.getMsg(), msgBean, "reminder");
    }

    @Override
    public boolean isTargetActivity(Activity activity) {
        return false;
    }

    @Override
    public void onTargetActivityClickNotifaction(Activity activity) {

    }

    @Override
    public boolean canShowNotifaction() {
        // 在后台或前台但不是目标页面
        return !isAppOnForeground() || !isTargetActivity();
    }


    /**
     * Empty: receipt triggers no in-app action from this class.
     */
    @Override
    public void onMsgReceived() {

    }

    @Override
    public void launchTargetActivity(Activity activity) {
        String orderId = msgBean.getData().getOrderId();
        String goodId = msgBean.getData().getGoodsId();
        int msgType = msgBean.getMsgType();
        if (msgType == 6 || msgType == 7) {
            ARouterManager.Companion.enterOrderActivity(2, "");
        } else {
            if (!TextUtils.isEmpty(orderId)) {
                // Closes the current top Flutter page, found by its unique id, before opening the
                // order detail.
                MwFlutterManager.Companion.closeFlutterPage(MwFlutterManager.Companion.getTopFlutterUniqueId());
                FlutterRouteManager.Companion.launchOrderDetail(orderId);
                readMsg(msgBean.getMsgType(), msgBean.getMsgId());
            } else if (!TextUtils.isEmpty(goodId)) {
                FlutterRouteManager.Companion.launchGoodsDetail(activity, goodId);
            } else {
                FlutterRouteManager.Companion.launchMessage();
            }
        }
    }

    private void readMsg(int msgType, final int msgId) {
        HashMap<String, Object> map = new HashMap<>();
        // Only msgid varies with the message; msgType and type are sent as fixed values.
        map.put("msgType", 2);
        map.put("msgid", msgId);
        map.put("type", 1);

        // Both subscriber callbacks are empty, so a failed request is silently ignored and nothing
        // waits for it.
        Rest.api().getSingleMsg(map)
                .compose(RxKtSchedulers.transform())
                .subscribe(response -> { }, error -> { });
    }
}
