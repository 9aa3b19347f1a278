/*
 * Handles missed-rule messages with either a system notification or an in-app dialog whose right
 * button opens a WeChat share of the queue number. isTargetActivity(Activity) always returns
 * false, so the inherited no-argument isTargetActivity decides between the two paths. When the
 * notification is opened, launchTargetActivity opens the queue order detail page, and a one-shot
 * lifecycle callback shows the dialog on the next activity that resumes. The dialog and share
 * callbacks read the inherited msgBean when they fire, not when they are created.
 */
package com.fenterel.client.xmpp.processor;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.flutter.FlutterRouteManager;
import com.fenterel.client.share.Platform;
import com.fenterel.client.share.ShareBean;
import com.fenterel.client.share.SharePanel;
import com.fenterel.client.share.WeiXin;
import com.fenterel.client.util.ActivityLifecycleCallbacksAdapter;
import com.fenterel.client.util.PDialog;
import com.fenterel.client.xmpp.Processor;
import com.fenterel.client.xmpp.XUtil;
import com.fenterel.client.xmpp.msg.XMissRuleMsg;
import com.umeng.analytics.MobclickAgent;

public class XMissRuleProcessor extends Processor<XMissRuleMsg> {
    @Override
    public Class<XMissRuleMsg> getMsgBeanType() {
        return XMissRuleMsg.class;
    }

    @Override
    public boolean canShowNotifaction() {
        // This is the negation of the test in onMsgReceived. In the background, or in the
        // foreground off the target page, a notification is allowed; otherwise the dialog is shown
        // instead.
        return !isAppOnForeground() || !isTargetActivity();
    }

    @Override
    public void showNotifaction() {
        showNotifaction(msgBean.getID(), msgBean.getMsg(), "美味不用等提醒您", msgBean.getMsg(), msgBean, "reminder");
    }

    @Override
    public void onMsgReceived() {
        if (isAppOnForeground() && isTargetActivity()) {
            showDialog();
        }
    }

    @Override
    public boolean isTargetActivity(Activity activity) {
        return false;
    }

    @Override
    public void onTargetActivityClickNotifaction(Activity activity) {
        showDialog();
    }

    @Override
    public void launchTargetActivity(Activity activity) {
        // The order id is parsed before anything is registered. A null data object, a null id or
        // non-numeric text such as "A12" throws, the stack trace is printed, and the method
        // returns without registering the callback or opening any page.
        int orderId;
        try {
            orderId = Integer.parseInt(msgBean.getData().getOrderId());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Registered before the launch call so that the resume caused by the launch cannot be
        // missed. The callback unregisters itself on the first resume of any activity, so the
        // dialog is shown once.
        activity.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksAdapter() {
            @Override
            public void onActivityResumed(Activity activity) {
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                showDialog();
            }
        });
        FlutterRouteManager.Companion.launchQueueOrderDetail(orderId);
    }
    private void showDialog() {
        // Uses whichever activity XUtil reports as top; with none, no dialog is shown and nothing
        // else happens.
        final Activity topActivity = XUtil.getTopActivity();
        if (topActivity == null) {
            return;
        }
        // The left button only dismisses. The right button dismisses, then shares using the order
        // id, shop name, number and share URL from the message data.
        PDialog dialog = PDialog.getDoubleBtnDialog(topActivity, new PDialog.OnClickDoubleBtnListener() {
            @Override
            public void onClickLeftBtn(PDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onClickRightBtn(PDialog dialog) {
                dialog.dismiss();
                share(topActivity, msgBean.getData().getOrderId(), msgBean.getData().getShopName(), msgBean.getData().getNumber(), msgBean.getData().getShareUrl());
            }
        }, "提醒", msgBean.getMsg(), "关闭", "分享号单"
        );
        // The message text is left-aligned, and taps outside the dialog do not cancel it.
        dialog.getMessageTv().setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 分享排队号
     */
    private void share(final Activity activity, String orderId, String shopName, String sn, String shareUrl) {
        ShareBean bean = new ShareBean();
        // Without a share URL, no panel is shown and no analytics event is logged; the bean
        // created above is discarded.
        if (TextUtils.isEmpty(shareUrl)) {
            return;
        }

        View decorView = activity.getWindow().getDecorView();
        // shopName and sn fill the placeholders; a null value is formatted as the text null.
        String title = String.format("我用美味不用等在%s取了排队号", shopName);
        String description = String.format("排队号码是：%s", sn);
        bean.setTitle(title);
        bean.setDescription(description);
        bean.setThumbResId(R.drawable.mw_share_logo);
        bean.setUrl(shareUrl);

        SharePanel sharePanel = new SharePanel(activity, null);
        sharePanel.setShareType(1);
        // Each platform selection creates a new WeiXin sharer with its own success and failure
        // listeners. Every branch treats any platform other than WX_FRIEND as the circle variant
        // of the analytics event.
        sharePanel.setOnSelectedListener(new SharePanel.OnSelectedListener() {
            @Override
            public void onSelected(final Platform platform) {
                WeiXin weiXin = new WeiXin(activity);
                weiXin.setOnWeiXinShareListener(new WeiXin.OnWeiXinShareListener() {
                    @Override
                    public void onShareResult(Platform platform, ShareBean shareBean) {
                        if (platform == Platform.WX_FRIEND) {
                            MobclickAgent.onEvent(activity, UMEvent.EVENT_SHARE_QUEUE_ORDER_FRIEND_SUCCESS.key, UMEvent.EVENT_SHARE_QUEUE_ORDER_FRIEND_SUCCESS.name);
                        } else {
                            MobclickAgent.onEvent(activity, UMEvent.EVENT_SHARE_QUEUE_ORDER_CIRCLE_SUCCESS.key, UMEvent.EVENT_SHARE_QUEUE_ORDER_CIRCLE_SUCCESS.name);
                        }
                    }
                });

                weiXin.setOnWeiXinShareFailedListener(new WeiXin.OnWeiXinShareFailedListener() {
                    @Override
                    public void onShareFailed() {
                        if (platform == Platform.WX_FRIEND) {
                            MobclickAgent.onEvent(activity, UMEvent.EVENT_SHARE_QUEUE_ORDER_FRIEND_CANCEL.key, UMEvent.EVENT_SHARE_QUEUE_ORDER_FRIEND_CANCEL.name);
                        } else {
                            MobclickAgent.onEvent(activity, UMEvent.EVENT_SHARE_QUEUE_ORDER_CIRCLE_CANCEL.key, UMEvent.EVENT_SHARE_QUEUE_ORDER_CIRCLE_CANCEL.name);
                        }
                    }
                });

                weiXin.share(platform, bean);

                // The attempt event is logged right after share is called, whether or not success
                // or failure is reported later.
                if (platform == Platform.WX_FRIEND) {
                    MobclickAgent.onEvent(activity, UMEvent.EVENT_SHARE_QUEUE_ORDER_FRIEND.key, UMEvent.EVENT_SHARE_QUEUE_ORDER_FRIEND.name);
                } else {
                    MobclickAgent.onEvent(activity, UMEvent.EVENT_SHARE_QUEUE_ORDER_CIRCLE.key, UMEvent.EVENT_SHARE_QUEUE_ORDER_CIRCLE.name);
                }

            }
        });
        sharePanel.show(decorView);
        // Logged each time the panel is shown, before any platform is chosen.
        MobclickAgent.onEvent(activity, UMEvent.EVENT_SHARE_QUEUE_ORDER.key, UMEvent.EVENT_SHARE_QUEUE_ORDER.name);
    }

}
