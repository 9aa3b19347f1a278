/*
 * Handles login-conflict messages. A notification is always allowed, and its title and text say
 * the account was signed in on another device. The message bean is reposted on the default
 * EventBus for any subscriber, and UserLoginActivity is the screen to match and to launch.
 */
package com.fenterel.client.xmpp.processor;

import android.app.Activity;

import com.fenterel.client.activity.UserLoginActivity;
import com.fenterel.client.xmpp.Processor;
import com.fenterel.client.xmpp.msg.XLoginConflictMsg;

import org.greenrobot.eventbus.EventBus;

public class XLoginConflictProcessor extends Processor<XLoginConflictMsg> {
    @Override
    public Class<XLoginConflictMsg> getMsgBeanType() {
        return XLoginConflictMsg.class;
    }
    @Override
    public void showNotifaction() {
        showNotifaction(msgBean.getID(), "您的账户在其它终端登录", "美味不用等提醒您","您的账户在其它终端登录,此设备已退出当前登录", msgBean, "reminder");
    }

    @Override
    public void onMsgReceived() {
        EventBus.getDefault().post(msgBean);
    }

    @Override
    public boolean canShowNotifaction() {
        return true;
    }

    @Override
    public boolean isTargetActivity(Activity activity) {
        return activity instanceof UserLoginActivity;
    }

    @Override
    public void launchTargetActivity(Activity activity) {
        UserLoginActivity.launch(activity);
    }

    /**
     * Empty, so a notification click passed to this method does nothing.
     */
    @Override
    public void onTargetActivityClickNotifaction(Activity activity) {

    }
}
