/*
 * Turns a queue upgrade push into a two-button dialog over the top activity, or into a
 * notification while the app is in the background or on WelcomeActivity. Both onMsgReceived and a
 * notification click reach showDialog. showDialog reads shopId, queueId, seriald and msg from the
 * message and passes them to ChargeQueueBuyListActivity when the right button is pressed. No
 * activity is launched from the notification itself.
 */
package com.fenterel.client.xmpp.processor;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.activity.ChargeQueueBuyListActivity;
import com.fenterel.client.activity.WelcomeActivity;
import com.fenterel.client.util.PDialog;
import com.fenterel.client.xmpp.Processor;
import com.fenterel.client.xmpp.XUtil;
import com.fenterel.client.xmpp.msg.XQueueUpgradeMsg;

/**
 * 排队升级消息处理
 */
public class XQueueUpgradeProcessor extends Processor<XQueueUpgradeMsg> {


    private void showDialog() {
        Activity activity = XUtil.getTopActivity();
        // msgBean and its data must be non-null here, because every field is read from getData()
        // without checks.
        String queueId = msgBean.getData().getQueueId();
        String shopId = msgBean.getData().getShopId();
        String msg = msgBean.getData().getMsg();
        String serialId = msgBean.getData().getSeriald();
        showDialog(activity, queueId, shopId, msg, serialId);
    }

    private void showDialog(final Activity activity, final String queueId, final String shopId, final String msg, final String serialId) {
        String leftStr = "忽略";
        String rightStr = "立即抢购";
        View contentView = View.inflate(activity, R.layout.chargequeue_xmmp_dialog_layout, null);
        ImageView topImageView = (ImageView) contentView.findViewById(R.id.topImg);
        int w = PDialog.getDialogWidth();
        // The top image takes the dialog width and a fixed height ratio, so a width of 1000 gives
        // (int) 423.72882 = 423 px.
        int h = (int) (w * 0.42372882f);
        topImageView.setLayoutParams(new LinearLayout.LayoutParams(w, h));
        TextView textView = (TextView) contentView.findViewById(R.id.msgTv);
        // msg is parsed as HTML, so tags in it are rendered rather than shown as text.
        textView.setText(Html.fromHtml(msg));
        PDialog dialog = PDialog.getDoubleBtnDialog(activity, new PDialog.OnClickDoubleBtnListener() {
            @Override
            public void onClickLeftBtn(PDialog dialog) {

                dialog.dismiss();

            }

            @Override
            public void onClickRightBtn(PDialog dialog) {

                dialog.dismiss();
                // The launch is skipped when ChargeQueueBuyListActivity is already current, so
                // pressing the right button there only closes the dialog.
                if (!XUtil.isCurrentActivity(ChargeQueueBuyListActivity.class)) {
                    ChargeQueueBuyListActivity.launch(activity, queueId, shopId, serialId, false);
                }

            }
        }, contentView, leftStr, rightStr);
        dialog.show();


    }

    @Override
    public Class<XQueueUpgradeMsg> getMsgBeanType() {
        return XQueueUpgradeMsg.class;
    }

    @Override
    public boolean canShowNotifaction() {
        // A notification appears while the app is in the background or WelcomeActivity is on top. In
        // every other case onMsgReceived shows the dialog.
        return !isAppOnForeground() || isActivityOnTop(WelcomeActivity.class);
    }

    @Override
    public void showNotifaction() {
        int id = msgBean.getID();
        String ticker = msgBean.getData().getMsg();
        String title = "示例应用提醒您";
        String content = msgBean.getData().getMsg();
        showNotifaction(id, ticker, title, content, msgBean, "reminder");
    }

    @Override
    public void onMsgReceived() {
        // Shows the dialog in exactly the cases where no notification is shown.
        if (!canShowNotifaction()) {
            showDialog();
        }
    }

    @Override
    public void onTargetActivityClickNotifaction(Activity activity) {
        showDialog();
    }

    @Override
    public boolean isTargetActivity(Activity activity) {
        // The activity argument is ignored; any top activity other than WelcomeActivity counts as
        // the target.
        return !isActivityOnTop(WelcomeActivity.class);
    }

    @Override
    public void launchTargetActivity(Activity activity) {
    }
}
