/*
 * Turns message strings sent from a web page's JavaScript into app actions. A token expiry logs
 * the user out, user info and rank page scroll messages post EventBus events, and an order status
 * change sends a home order card event to the Flutter side.
 */
package com.fenterel.client.hybridimp.client;

import cn.raldelor.hybrid.core.client.other.IReceiveJsMsgClient;
import cn.raldelor.hybrid.core.protocol.IContainer;

import com.fenterel.client.evnet.JNUserInfoUpdateEvent;
import com.fenterel.client.evnet.RankPageScrollEvent;
import com.fenterel.client.flutter.FlutterEventManager;
import com.fenterel.client.util.UserUtil2;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ReceiveJsMsgClient implements IReceiveJsMsgClient {

    private final IContainer container;

    public ReceiveJsMsgClient(IContainer container) {
        this.container = container;
    }

    @Override
    public void onMessage(String type) {
        // Types must match exactly, and unknown ones are ignored; a null type throws
        // NullPointerException from the string switch.
        switch (type) {
            case "token_expired":
                UserUtil2.logout();
                break;
            case "user_info_update":
                EventBus.getDefault().post(new JNUserInfoUpdateEvent());
                break;
            // Scrolling into the page posts false to RankPageScrollEvent, and scrolling out posts
            // true.
            case "scroll_page_in":
                EventBus.getDefault().post(new RankPageScrollEvent(false));
                break;
            case "scroll_page_out":
                EventBus.getDefault().post(new RankPageScrollEvent(true));
                break;
            case "order_status_update":
                // Sent with an empty argument map.
                FlutterEventManager.Companion.send("updateHomeOrderCardEvent", new HashMap<>());
                break;
        }
    }
}
