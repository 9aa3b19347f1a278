/*
 * Handles XCityBoxPayMsg. When the app is in the foreground and a top activity exists, it shows a
 * dialog that cannot be cancelled, titled from the message. The left button only closes it; the
 * right button closes it and opens the message URL in HybridActivity. In the background, a system
 * notification is shown instead, and tapping it opens the same URL. The static join point for
 * PDialog.show() is built once during class loading and passed to the Aop advice just before every
 * show.
 */
package com.fenterel.client.xmpp.processor;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;

import cn.raldelor.library.aop.Aop;

import com.fenterel.client.hybridimp.HybridActivity;
import com.fenterel.client.util.PDialog;
import com.fenterel.client.xmpp.Processor;
import com.fenterel.client.xmpp.msg.XCityBoxPayMsg;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class XCityBoxPayProcessor extends Processor<XCityBoxPayMsg> {
    @Override
    public boolean canShowNotifaction() {
        // The dialog in onMsgReceived covers the foreground case, so a notification is only
        // allowed in the background.
        return !isAppOnForeground();
    }

    @Override
    public void launchTargetActivity(Activity activity) {
        // Any exception, including one from a null data object, is swallowed, and nothing is
        // launched.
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
            // getTopActivity is read again when the right button is pressed, so the URL opens over
            // whichever activity is on top at click time.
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
            }, msgBean.getData().getTitle(), msgBean.getData().getTagContent(), "关闭", "立即支付");

            // Not cancelable, so only the two buttons close the dialog.
            dialog.setCancelable(false);
            dialog.getMessageTv().setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            // The advice is called by hand with a join point wrapping this processor and the
            // dialog; it must run before show() to act as before-advice.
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
    public Class<XCityBoxPayMsg> getMsgBeanType() {
        return XCityBoxPayMsg.class;
    }

    @Override
    public void showNotifaction() {
        // The message title is passed for both title arguments, and the tag content is used as the
        // body.
        showNotifaction(msgBean.getID(), msgBean.getData().getTitle(), msgBean.getData().getTitle(),msgBean.getData().getTagContent(), msgBean, "reminder");
    }

    private static JoinPoint.StaticPart dialogShowPoint;

    static {
        initDialogShowPoint();
    }

    private static void initDialogShowPoint() {
        Factory factory = new Factory("XCityBoxPayProcessor.java", XCityBoxPayProcessor.class);
        // Describes a call to PDialog's public no-argument void show() method, the call made in
        // onMsgReceived.
        dialogShowPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "show", "com.fenterel.client.util.PDialog", "", "", "", "void"), 58);
    }
}
