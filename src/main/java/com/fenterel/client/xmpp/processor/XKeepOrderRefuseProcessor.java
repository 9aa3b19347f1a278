/*
 * Turns a keep-order refusal push into an in-app dialog and never shows a notification. It acts
 * only while the app is in front past WelcomeActivity. In that case it posts the message to
 * EventBus and then opens the dialog on the top activity, preferring ActivityUtils and falling
 * back to getTopActivity.
 */
package com.fenterel.client.xmpp.processor;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.fenterel.client.activity.MainActivity;
import com.fenterel.client.activity.WelcomeActivity;
import com.fenterel.client.flutter.FlutterEventManager;
import com.fenterel.client.xmpp.Processor;
import com.fenterel.client.xmpp.msg.XKeepOrderRefuseMsg;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 提前取号预约 对拍 拒绝通知
 */
public class XKeepOrderRefuseProcessor extends Processor<XKeepOrderRefuseMsg> {

    @Override public Class<XKeepOrderRefuseMsg> getMsgBeanType() {
        return XKeepOrderRefuseMsg.class;
    }

    @Override public void showNotifaction() {
        //暂时不做处理
    }

    @Override public void onMsgReceived() {
        if (isAppOnForeground() && !isActivityOnTop(WelcomeActivity.class)) {
            EventBus.getDefault().post(msgBean);

            Activity topActivity = ActivityUtils.getTopActivity();
            if (null == topActivity) {
                topActivity = getTopActivity();
            }

            if (null == msgBean || null == topActivity || topActivity.isFinishing()) return;

            // Copied into a new local because topActivity is reassigned above and the lambda can
            // capture only an effectively final variable.
            Activity activity = topActivity;
            // The refusal dialog takes false with empty number and time strings. Its callback
            // refreshes the Flutter queue page by sending refreshQueueDetailEvent.
            topActivity.runOnUiThread(
                    () -> MainActivity.showKeepOrderAgreeOrRefuseDialog(activity, false, "", "",
                            () -> {
                                //更新Flutter帮到页面
                                FlutterEventManager.Companion.send("refreshQueueDetailEvent",
                                        new HashMap<>());
                            }));
        }
    }

    @Override public void onTargetActivityClickNotifaction(Activity activity) {
        //暂时不做处理
    }

    @Override public boolean canShowNotifaction() {
        return false;
    }

    @Override public boolean isTargetActivity(Activity activity) {
        return false;
    }

    @Override public void launchTargetActivity(Activity activity) {
        //暂时不做处理

    }
}
