/*
 * Handles XMiaofuEvaluateMsg without any foreground dialog: a notification is always allowed,
 * built from the message title, a fixed heading and the message content. Tapping it opens msgUrl
 * in HybridActivity when the URL is non-empty.
 */
package com.fenterel.client.xmpp.processor;

import android.app.Activity;
import android.text.TextUtils;

import com.fenterel.client.hybridimp.HybridActivity;
import com.fenterel.client.xmpp.Processor;
import com.fenterel.client.xmpp.msg.XMiaofuEvaluateMsg;

public class XMiaofuEvaluateProcessor extends Processor<XMiaofuEvaluateMsg> {
    @Override
    public boolean canShowNotifaction() {
        return true;
    }

    @Override
    public Class<XMiaofuEvaluateMsg> getMsgBeanType() {
        return XMiaofuEvaluateMsg.class;
    }

    @Override
    public boolean isTargetActivity(Activity activity) {
        return false;
    }

    @Override
    public void launchTargetActivity(Activity activity) {
        // There is no try/catch here, so a null data object throws to the caller.
        String url = msgBean.getData().getMsgUrl();
        if(!TextUtils.isEmpty(url)){
            HybridActivity.launch(activity, url, false);
        }
    }

    @Override
    public void onMsgReceived() {

    }

    @Override
    public void onTargetActivityClickNotifaction(Activity activity) {

    }

    @Override
    public void showNotifaction() {
        // The second heading argument is a fixed string, not taken from the message.
        showNotifaction(msgBean.getID(), msgBean.getData().getMsgTitle(), "示例餐厅提醒您", msgBean.getData().getMsgContent(), msgBean, "reminder");
    }
}
