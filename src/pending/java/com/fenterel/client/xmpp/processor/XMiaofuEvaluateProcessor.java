package com.fenterel.client.xmpp.processor;

import android.app.Activity;
import android.text.TextUtils;

import com.fenterel.client.hybridimp.HybridActivity;
import com.fenterel.client.xmpp.Processor;
import com.fenterel.client.xmpp.msg.XMiaofuEvaluateMsg;

/**
 * Always notifies, even in the foreground, and never shows a dialog. A click opens msgUrl only
 * when it is non-empty, and the second text is a fixed label.
 */
public class XMiaofuEvaluateProcessor extends Processor<XMiaofuEvaluateMsg> {
    @Override
    public boolean shouldNotify() {
        return true;
    }

    @Override
    public Class<XMiaofuEvaluateMsg> getMsgClass() {
        return XMiaofuEvaluateMsg.class;
    }

    @Override
    public boolean isMsgPage(Activity activity) {
        return false;
    }

    @Override
    public void onNotificationClick(Activity activity) {
        String url = msg.getData().getMsgUrl();
        if(!TextUtils.isEmpty(url)){
            HybridActivity.launch(activity, url, false);
        }
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void onMsgPage(Activity activity) {

    }

    @Override
    public void sendNotification() {
        showNotification(this.msg.getID(), this.msg.getData().getMsgTitle(), "示例餐厅提醒您", this.msg.getData().getMsgContent(), msg);
    }
}
