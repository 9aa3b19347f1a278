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

/**
 * shouldNotify is always true. The foreground case is handled in sendNotification, which shows no
 * notification there because showDialog covers it.
 */
public class XRefundProcessor extends Processor<XRefundMsg> {
    @Override
    public boolean shouldNotify() {
        return true;
    }

    /**
     * Clicking the notification does nothing in this processor.
     */
    @Override
    public void onNotificationClick(Activity activity) {

    }

    @Override
    public void showDialog() {
        if(isAppForeground() && getActivity() != null) {
            PDialog dialog = PDialog.createDoubleBtnDialog(getActivity(), new PDialog.OnClickDoubleBtnListener() {
                @Override
                public void onConfirm(PDialog dialog) {
                    dialog.dismiss();
                    // The URL is launched only when data is non-null and the URL is non-empty.
                    if(msg.getData()!=null&&!TextUtils.isEmpty(msg.getData().getUrl())) {
                        HybridActivity.launch(getActivity(), msg.getData().getUrl(), false);
                    }
                }

                @Override
                public void onCancel(PDialog dialog) {
                    dialog.dismiss();
                }
            }, msg.getData().getTitle(), msg.getData().getTagContent(), "关闭", "查看");

            // Not cancelable: only "关闭" or "查看" dismiss it.
            dialog.setCancelable(false);
            dialog.getMessageView().setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            // The join point is passed to the aspect ahead of show() so it runs before the dialog
            // appears.
            Aop.aspectOf().beforeDialogShow(Factory.makeJP(dialogShowPoint, this, dialog));
            dialog.show();
        }
    }

    @Override
    public boolean isMsgPage(Activity activity) {
        return false;
    }

    @Override
    public void sendNotification() {
        if(isAppForeground()){
            //app可见时已弹窗提示，不发送通知
        }else {
            showNotification(msg.getID(), msg.getData().getTitle(), "示例餐厅提醒您", msg.getData().getTagContent(), msg);
        }
    }

    @Override
    public void onMsgPage(Activity activity) {

    }

    @Override
    public Class<XRefundMsg> getMsgClass() {
        return XRefundMsg.class;
    }
    private static JoinPoint.StaticPart dialogShowPoint;

    static {
        // Runs at class load, so dialogShowPoint is never null when showDialog runs.
        initDialogShowPoint();
    }

    private static void initDialogShowPoint() {
        Factory factory = new Factory("XRefundProcessor.java", XRefundProcessor.class);
        dialogShowPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "show", "com.fenterel.client.util.PDialog", "", "", "", "void"), 58);
    }
}
