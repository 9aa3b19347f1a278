/*
 * Handles fast-queue pushes tied to one order id. Arrival posts the message to EventBus. When the
 * notification is held back, arrival also refreshes the top HybridActivity if it shows that order.
 * A notification tap refreshes in the same way. A launch opens the message URL and closes
 * FastQueuePayActivity if it was the launcher.
 */
package com.fenterel.client.xmpp.processor;

import android.app.Activity;
import android.text.TextUtils;

import com.fenterel.client.activity.FastQueuePayActivity;
import com.fenterel.client.hybridimp.HybridActivity;
import com.fenterel.client.xmpp.Processor;
import com.fenterel.client.xmpp.XUtil;
import com.fenterel.client.xmpp.msg.XFastQueueMsg;

import org.greenrobot.eventbus.EventBus;

public class XFastQueueProcessor extends Processor<XFastQueueMsg> {

    @Override public Class<XFastQueueMsg> getMsgBeanType() {
        return XFastQueueMsg.class;
    }

    @Override
    public boolean canShowNotifaction() {
        return !isAppOnForeground() || !isTargetActivity();
    }

    @Override
    public void showNotifaction() {
        showNotifaction(msgBean.getID(), msgBean.getData().getMsgContent(), "订餐助手提醒您",
                msgBean.getData().getMsgContent(), msgBean, "reminder");
    }

    @Override
    public void onMsgReceived() {
        EventBus.getDefault().post(msgBean);
        if(!canShowNotifaction()){
            performRefresh();
        }
    }

    @Override
    public void onTargetActivityClickNotifaction(Activity activity) {
        performRefresh();
    }

    @Override public boolean isTargetActivity(Activity activity) {
        if (activity instanceof HybridActivity) {
            HybridActivity hybridActivity = (HybridActivity) activity;
            if (null != hybridActivity.getAutoRefreshParams()) {
                // The match uses the order id only. TextUtils.equals also counts two nulls as
                // equal, so a page with no order id matches a message with no msgOrderId.
                return TextUtils.equals(hybridActivity.getAutoRefreshParams().getOrderid(),
                        msgBean.getData().getMsgOrderId());
            }
        }
        return false;
    }

    @Override
    public void launchTargetActivity(Activity activity) {
        HybridActivity.launch(activity, msgBean.getData().getMsgUrl(), true);

        // Finishing the launcher removes the pay screen from the back stack once the hybrid page
        // has been started.
        if (activity instanceof FastQueuePayActivity) {
            activity.finish();
        }
    }

    /**
     * Finds the top activity through XUtil itself, so it takes no argument. A missing, finishing
     * or non-Hybrid top activity, or one showing a different order, is left alone.
     */
    private void performRefresh() {
        Activity topActivity = XUtil.getTopActivity();
        if (null != topActivity && !topActivity.isFinishing() && topActivity instanceof HybridActivity) {
            HybridActivity hybridActivity = (HybridActivity) topActivity;
            if (null != hybridActivity.getAutoRefreshParams() &&
                    TextUtils.equals(hybridActivity.getAutoRefreshParams().getOrderid(), msgBean.getData().getMsgOrderId())) {
                hybridActivity.performRefresh();
            }
        }
    }
}
