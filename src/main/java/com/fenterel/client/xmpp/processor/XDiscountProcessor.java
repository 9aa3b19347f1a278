/*
 * Shows a discount push as an in-app dialog while a screen past WelcomeActivity is in front, and
 * otherwise as a notification. Arrival, a notification tap and launchTargetActivity all end in
 * showDialog. showDialog builds a one-button dialog on the top activity taken from XUtil. On
 * arrival the dialog appears only when the no-argument isTargetActivity holds.
 */
package com.fenterel.client.xmpp.processor;

import android.app.Activity;
import android.view.Gravity;

import com.fenterel.client.activity.WelcomeActivity;
import com.fenterel.client.util.PDialog;
import com.fenterel.client.xmpp.Processor;
import com.fenterel.client.xmpp.XUtil;
import com.fenterel.client.xmpp.msg.XDiscountMsg;

public class XDiscountProcessor extends Processor<XDiscountMsg> {

    /**
     * Does nothing when there is no top activity. The dialog has a fixed title, the message text
     * and a fixed button label. Its only button dismisses it, and the message text is
     * left-aligned.
     */
    private void showDialog() {
        Activity topActivity = XUtil.getTopActivity();
        if (topActivity == null) {
            return;
        }

        PDialog dialog = PDialog.getSingleBtnDialog(topActivity, new PDialog.OnClickSingleBtnListener() {
            @Override
            public void onClickSingleBtn(PDialog invoker) {
                invoker.dismiss();
            }
        }, "系统通知", msgBean.getMsg(), "知道了");

        dialog.getMessageTv().setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        dialog.show();
    }

    @Override
    public Class<XDiscountMsg> getMsgBeanType() {
        return XDiscountMsg.class;
    }

    @Override
    public boolean canShowNotifaction() {
        // Only a screen past the welcome screen in front suppresses the notification, since the
        // dialog shows there. A missing or finishing top activity still notifies.
        if (isAppOnForeground()) { //如果当前APP 正在前台显示
            Activity topActivity = getTopActivity();
            if (topActivity != null && !topActivity.isFinishing()) {

                if (!(topActivity instanceof WelcomeActivity)) { //如果不是启动页
                    return false;
                }
            }
        }

        return true;
    }

    @Override
    public void showNotifaction() {
        // The message text serves as both title and body, and the notification is tagged reminder.
        showNotifaction(msgBean.getID(), msgBean.getMsg(), "订餐助手提醒您", msgBean.getMsg(), msgBean, "reminder");
    }

    @Override
    public void onMsgReceived() {
        if (isTargetActivity()) {
            showDialog();
        }
    }

    @Override
    public void onTargetActivityClickNotifaction(Activity activity) {
        showDialog();
    }

    @Override
    public boolean isTargetActivity(Activity activity) {
        // Ignores its activity argument and depends only on whether the app is in front and
        // WelcomeActivity is not on top.
        return isAppOnForeground()
                && !isActivityOnTop(WelcomeActivity.class);
    }

    @Override
    public void launchTargetActivity(Activity activity) {
        showDialog();
    }
}
