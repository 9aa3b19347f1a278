/*
 * Handles XCityBoxRefundMsg with the same flow as the pay processor. In the foreground, a dialog
 * that cannot be cancelled offers "关闭" and "订单详情"; the second button opens the message URL in
 * HybridActivity. In the background, a notification is shown, and tapping it opens the same URL.
 * The static join point is passed to the Aop advice before each dialog show, and showing a
 * notification also writes an error-level log line.
 */
package com.fenterel.client.xmpp.processor;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import cn.raldelor.library.aop.Aop;

import com.fenterel.client.hybridimp.HybridActivity;
import com.fenterel.client.util.PDialog;
import com.fenterel.client.xmpp.Processor;
import com.fenterel.client.xmpp.msg.XCityBoxRefundMsg;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class XCityBoxRefundProcessor extends Processor<XCityBoxRefundMsg> {
    @Override
    public boolean canShowNotifaction() {
        // The foreground dialog replaces the notification, so a notification is only allowed in
        // the background.
        return !isAppOnForeground();
    }

    @Override
    public void launchTargetActivity(Activity activity) {
        // Exceptions, such as one from missing data, are caught and ignored, and no activity is
        // started.
        try {
            if(!TextUtils.isEmpty(msgBean.getData().getUrl())) {
                HybridActivity.launch(activity, msgBean.getData().getUrl(), false);
            }
        }catch (Exception e){

        }
    }

    @Override
    public void onMsgReceived() {
        if(isAppOnForeground() && getTopActivity() != null) {
            // The right-button listener asks for the top activity again at click time instead of
            // capturing the one used to build the dialog.
            PDialog dialog = PDialog.getDoubleBtnDialog(getTopActivity(), new PDialog.OnClickDoubleBtnListener() {
                @Override
                public void onClickRightBtn(PDialog dialog) {
                    dialog.dismiss();
                    if(!TextUtils.isEmpty(msgBean.getData().getUrl())) {
                        HybridActivity.launch(getTopActivity(), msgBean.getData().getUrl(), false);
                    }
                }

                @Override
                public void onClickLeftBtn(PDialog dialog) {
                    dialog.dismiss();
                }
            }, msgBean.getData().getTitle(), msgBean.getData().getTagContent(), "关闭", "订单详情");

            // Back press and outside touch cannot dismiss the dialog; only a button can.
            dialog.setCancelable(false);
            dialog.getMessageTv().setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            // This must come before show(), because the advice is invoked manually with the dialog
            // as the call target.
            Aop.aspectOf().beforeDialogShow(Factory.makeJP(dialogShowPoint, this, dialog));
            dialog.show();
        }
    }

    @Override
    public boolean isTargetActivity(Activity activity) {
        return false;
    }

    @Override
    public void onTargetActivityClickNotifaction(Activity activity) {

    }

    @Override
    public Class<XCityBoxRefundMsg> getMsgBeanType() {
        return XCityBoxRefundMsg.class;
    }

    @Override
    public void showNotifaction() {
        // The title is used for both heading arguments.
        showNotifaction(msgBean.getID(), msgBean.getData().getTitle(), msgBean.getData().getTitle(),msgBean.getData().getTagContent(), msgBean, "reminder");
        Log.e("xmpp", "citybox退款通知");
    }

    private static JoinPoint.StaticPart dialogShowPoint;

    static {
        initDialogShowPoint();
    }

    private static void initDialogShowPoint() {
        Factory factory = new Factory("XCityBoxRefundProcessor.java", XCityBoxRefundProcessor.class);
        // Static join point describing the public void PDialog.show() call; it is built once, in
        // the static initializer.
        dialogShowPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "show", "com.fenterel.client.util.PDialog", "", "", "", "void"), 62);
    }
}
