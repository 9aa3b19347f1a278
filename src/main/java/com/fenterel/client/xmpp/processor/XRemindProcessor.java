/*
 * Handles shop-related reminders, and each bean is posted on EventBus. A notification is allowed
 * unless the app is in front and the detail page for the message's shop id is at the top. Opening
 * one loads the message URL in HybridActivity when it is set, otherwise the shop detail route with
 * that shop id.
 */
package com.fenterel.client.xmpp.processor;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenterel.client.backstack.ActivityManager;
import com.fenterel.client.hybridimp.HybridActivity;
import com.fenterel.client.xmpp.Processor;
import com.fenterel.client.xmpp.msg.XRemindMsg;

import org.greenrobot.eventbus.EventBus;

public class XRemindProcessor extends Processor<XRemindMsg> {
    @Override
    public Class<XRemindMsg> getMsgBeanType() {
        return XRemindMsg.class;
    }

    @Override
    public boolean canShowNotifaction() {
        // 在后台或前台但不是目标页面
        return !isAppOnForeground() || !isTargetActivity();
    }

    @Override
    public void showNotifaction() {
        showNotifaction(msgBean.getID(), msgBean.getMsg(), "美味不用等提醒您", msgBean.getMsg(), msgBean, "reminder");
    }

    @Override
    public void onMsgReceived() {
        EventBus.getDefault().post(msgBean);
    }

    @Override
    public boolean isTargetActivity(Activity activity) {
        // Ignores the passed activity and asks ActivityManager whether the shop detail for this
        // message's shop id is on top.
        return ActivityManager.isShopDetailActivityAtTop(msgBean.getData().getShopId());
    }

    @Override
    public void onTargetActivityClickNotifaction(Activity activity) {

    }

    @Override
    public void launchTargetActivity(Activity activity) {
        // A null or empty msgUrl selects the native shop detail route; any other URL is loaded in
        // HybridActivity.
        if (TextUtils.isEmpty(msgBean.getMsgUrl())) {
            ARouter.getInstance().build("/shop/shop_detail").withInt("shopId",msgBean.getData().getShopId()).navigation(activity);
        } else {
            HybridActivity.launch(activity, msgBean.getMsgUrl(), false);
        }
    }
}
