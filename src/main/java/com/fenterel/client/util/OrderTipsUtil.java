/*
 * Keeps an on/off order-tip flag in Cache under "order_tips.cache". After each change it posts a
 * MsgNumEvent of type 2 with the current message total from UserUtil2, so subscribers redraw both.
 */
package com.fenterel.client.util;

import com.fenterel.client.bean2.MsgNumBean;
import com.fenterel.client.evnet.MsgNumEvent;

import org.greenrobot.eventbus.EventBus;

public class OrderTipsUtil {

    public static void showOrderTips() {
        Cache.put("order_tips.cache",true);
        MsgNumBean msgNumBean = new MsgNumBean();
        msgNumBean.setTotal(UserUtil2.getMsgTotal());
        EventBus.getDefault().post(new MsgNumEvent(msgNumBean,2));
    }

    public static void hideOrderTips(){
        // The key is removed rather than set to false, and hasTips reads a missing key as off.
        Cache.remove("order_tips.cache");
        MsgNumBean msgNumBean = new MsgNumBean();
        msgNumBean.setTotal(UserUtil2.getMsgTotal());
        EventBus.getDefault().post(new MsgNumEvent(msgNumBean,2));
    }

    /**
     * Alias of showOrderTips; clearTips likewise just calls hideOrderTips.
     */
    public static void addTips() {
        showOrderTips();
    }

    public static void clearTips() {
        hideOrderTips();
    }

    /**
     * Whether the order tip is on (set by showOrderTips/addTips).
     */
    public static boolean hasTips() {
        Boolean shown = Cache.getAsObject("order_tips.cache", Boolean.class);
        return shown != null && shown;
    }

}
