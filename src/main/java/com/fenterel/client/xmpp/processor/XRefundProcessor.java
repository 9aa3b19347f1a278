/*
 * Handles XRefundMsg. In the foreground, with a top activity, it shows a dialog that cannot be
 * cancelled, with "关闭" and "查看"; the second button opens the message URL in HybridActivity. The
 * dialog tolerates missing data by passing null title and content and skipping the launch.
 * canShowNotifaction always returns true, but showNotifaction itself does nothing while the app is
 * in the foreground. The AspectJ join point for PDialog.show() is set up once during class
 * loading.
 */
package com.fenterel.client.xmpp.processor;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;

import cn.raldelor.library.aop.Aop;

import com.fenterel.client.hybridimp.HybridActivity;
import com.fenterel.client.util.PDialog;
import com.fenterel.client.xmpp.Processor;
import com.fenterel.client.xmpp.msg.XRefundMsg;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class XRefundProcessor extends Processor<XRefundMsg> {
    @Override
    public boolean canShowNotifaction() {
        return true;
    }

    @Override
    public void launchTargetActivity(Activity activity) {

    }

    @Override
    public void onMsgReceived() {
        if(isAppOnForeground() && getTopActivity() != null) {
            PDialog dialog = PDialog.getDoubleBtnDialog(getTopActivity(), new PDialog.OnClickDoubleBtnListener() {
                @Override
                public void onClickRightBtn(PDialog dialog) {
                    dialog.dismiss();
                    // Checks data for null before reading the URL, so a message without data just
                    // closes the dialog.
                    if(msgBean.getData()!=null&&!TextUtils.isEmpty(msgBean.getData().getUrl())) {
                        HybridActivity.launch(getTopActivity(), msgBean.getData().getUrl(), false);
                    }
                }

                @Override
                public void onClickLeftBtn(PDialog dialog) {
                    dialog.dismiss();
                }
            }, msgBean.getData() != null ? msgBean.getData().getTitle() : null,
                    msgBean.getData() != null ? msgBean.getData().getTagContent() : null, "关闭", "查看");

            dialog.setCancelable(false);
            dialog.getMessageTv().setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            Aop.aspectOf().beforeDialogShow(Factory.makeJP(dialogShowPoint, this, dialog));
            dialog.show();
        }
    }

    @Override
    public boolean isTargetActivity(Activity activity) {
        return false;
    }

    @Override
    public void showNotifaction() {
        // The foreground check happens here rather than in canShowNotifaction, which never blocks.
        if(isAppOnForeground()){
            //app可见时已弹窗提示，不发送通知
        }else {
            // Unlike the dialog path, this reads getData() without a null check.
            showNotifaction(msgBean.getID(), msgBean.getData().getTitle(), "示例餐厅提醒您", msgBean.getData().getTagContent(), msgBean, "reminder");
        }
    }

    @Override
    public void onTargetActivityClickNotifaction(Activity activity) {

    }

    @Override
    public Class<XRefundMsg> getMsgBeanType() {
        return XRefundMsg.class;
    }
    private static JoinPoint.StaticPart dialogShowPoint;

    static {
        initDialogShowPoint();
    }

    private static void initDialogShowPoint() {
        Factory factory = new Factory("XRefundProcessor.java", XRefundProcessor.class);
        // Describes the call to public void PDialog.show() that is passed to beforeDialogShow in
        // onMsgReceived.
        dialogShowPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "show", "com.fenterel.client.util.PDialog", "", "", "", "void"), 58);
    }
}
