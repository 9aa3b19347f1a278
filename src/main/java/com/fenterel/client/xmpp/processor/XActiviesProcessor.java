package com.fenterel.client.xmpp.processor;

import android.app.Activity;
import android.text.TextUtils;

import com.fenterel.client.hybridimp.HybridActivity;
import com.fenterel.client.xmpp.Processor;
import com.fenterel.client.xmpp.msg.XActivitiesMsg;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles activity promotion pushes. Each message is posted to EventBus as soon as it arrives, and
 * canShowNotifaction never blocks a notification for it. Tapping opens the data's URL in
 * HybridActivity, or does nothing when that URL is empty.
 */
public class XActiviesProcessor extends Processor<XActivitiesMsg> {
    @Override
    public void showNotifaction() {
        // Title and body come from the data's msgTitle and msgContent. The third argument is a
        // fixed prompt text, and the last argument tags the notification as promo.
        showNotifaction(msgBean.getID(), msgBean.getData().getMsgTitle(), "订餐助手提醒您", msgBean.getData().getMsgContent(), msgBean, "promo");
    }

    @Override
    public void onMsgReceived() {
        EventBus.getDefault().post(msgBean);
    }

    @Override
    public void onTargetActivityClickNotifaction(Activity activity) {

    }

    @Override
    public Class<XActivitiesMsg> getMsgBeanType() {
        return XActivitiesMsg.class;
    }

    @Override
    public boolean canShowNotifaction() {
        return true;
    }

    @Override
    public boolean isTargetActivity(Activity activity) {
        return false;
    }

    @Override
    public void launchTargetActivity(Activity activity) {
        if (!TextUtils.isEmpty(msgBean.getData().getMsgUrl())) {
            HybridActivity.launch(activity, msgBean.getData().getMsgUrl(), false);
        }
    }
}
