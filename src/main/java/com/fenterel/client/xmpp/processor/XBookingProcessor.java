/*
 * Sends each booking push down one of two paths chosen by isBookOrderMsg: order messages, whose
 * order id is neither empty nor "0", and all others. Order messages are matched against an open
 * HybridActivity order page. When that page is in front, arrival refreshes it directly. A tap
 * opens the order detail page and arranges an alert for status 10. Other messages are held back
 * only while the shop detail page for the URL's id parameter is on top. A tap opens their URL only
 * if it carries the app's own scheme prefix.
 */
package com.fenterel.client.xmpp.processor;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.fenterel.client.backstack.ActivityManager;
import com.fenterel.client.hybridimp.HybridActivity;
import com.fenterel.client.hybridimp.controller.util.SetAutoRefreshParams;
import com.fenterel.client.util.ActivityLifecycleCallbacksAdapter;
import com.fenterel.client.util.BookHelper;
import com.fenterel.client.xmpp.Processor;
import com.fenterel.client.xmpp.msg.XBookingMsg;

import org.greenrobot.eventbus.EventBus;

public class XBookingProcessor extends Processor<XBookingMsg> {
    @Override
    public Class<XBookingMsg> getMsgBeanType() {
        return XBookingMsg.class;
    }

    @Override
    public boolean canShowNotifaction() {
        boolean isOrderMsg = isBookOrderMsg();

        if(isOrderMsg){ //如果是 订单数据
            // Example: with the app in front and the no-argument isTargetActivity matching, the
            // result is false. With the app in the background, the result is true even if the
            // order page is open.
            return !(isAppOnForeground() && isTargetActivity());
        }else { //如果是 非订单数据
            //拿到 订单url，解析出 商户id
            String url = msgBean.getMsgUrl();

            if (!TextUtils.isEmpty(url)) {
                try {
                    // Example: a URL ending in ?id=25 yields "25", which is checked as shop 25. A
                    // non-numeric id makes parseInt throw. The catch logs the exception and the
                    // method falls through to true.
                    String id = Uri.parse(url).getQueryParameter("id");
                    if (!TextUtils.isEmpty(id)) {
                        return !ActivityManager.isShopDetailActivityAtTop(Integer.parseInt(id));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A missing URL or a missing id parameter also lets the notification show.
            return true;
        }
    }

    @Override
    public void showNotifaction() {
        // The data's msg text serves as both title and body, and the notification is tagged
        // reminder.
        showNotifaction(msgBean.getID(), msgBean.getData().getMsg(), "订餐助手提醒您", msgBean.getData().getMsg(), msgBean, "reminder");
    }

    @Override
    public void onMsgReceived() {
        boolean isOrderSuccessMsg = isBookOrderMsg();
        // Both branches post the message. The order branch also updates a visible order page.
        // canShowNotifaction being false here means isAppOnForeground and the no-argument
        // isTargetActivity both held. refreshAndShowAlert then casts the top activity to
        // HybridActivity.
        if(isOrderSuccessMsg){
            //刷新 H5 页面，显示订单已成功Alert
            EventBus.getDefault().post(msgBean);
            if(!canShowNotifaction()){  //既使 H5页面 不是处于 "后台"，也不是处于"正在前台活动着"的状态
                Activity activity = getTopActivity();
                //那么就能 让 H5页面 刷新、显示弹框
                if(activity != null){
                    refreshAndShowAlert(activity);
                }
            }
        }else{
            EventBus.getDefault().post(msgBean);
        }
    }

    @Override
    public void onTargetActivityClickNotifaction(Activity activity) {
        refreshAndShowAlert(activity);
    }

    @Override
    public boolean isTargetActivity(Activity activity){
        // Only order messages can have a target. A non-order message, or any activity that is not
        // a HybridActivity, gives false.
        if(isBookOrderMsg()) {
            if(activity instanceof HybridActivity){
                HybridActivity hybridActivity = (HybridActivity) activity;
                SetAutoRefreshParams params = hybridActivity.getAutoRefreshParams();
                // The order page is recognised by auto-refresh type 4 with a non-empty order id.
                // That id must match this message's order id.
                if(params!=null && params.getType()==4 && !TextUtils.isEmpty(params.getOrderid())
                        && TextUtils.equals(params.getOrderid(), getOrderId())){
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void launchTargetActivity(Activity activity) {
        boolean isOrderMsg = isBookOrderMsg();
        if(isOrderMsg){
            // The detail URL is built by BookHelper from the order id. Status 10 is the only
            // status that also schedules the alert.
            String url = BookHelper.getBookOrderDetailH5Url(msgBean.getData().getOrderId());

            //如果是 订单确认成功，那么H5端需要在打开页面后弹出提示alert，因此在回调 Activity.onResume 中通知 H5 端
            if(msgBean.getData().getOrderStatus()==10){
                // Registered before the launch so that it sees the next resume. It fires on the
                // first HybridActivity resumed after registration, asks that activity to show the
                // alert, and then unregisters itself so it runs only once.
                ActivityLifecycleCallbacksAdapter activityLifecycleCallbacksAdapter = new ActivityLifecycleCallbacksAdapter(){
                    @Override
                    public void onActivityResumed(android.app.Activity _activity) {
                        if(_activity instanceof HybridActivity){
                            HybridActivity hybridActivity = (HybridActivity) _activity;
                            notifyH5ShowAlert(hybridActivity);
                            hybridActivity.getApplication().unregisterActivityLifecycleCallbacks(this);
                            _activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                        }
                    }
                };
                activity.getApplication().registerActivityLifecycleCallbacks(activityLifecycleCallbacksAdapter);
            }

            HybridActivity.launch(activity, url, true);
        }else{
            //如果是 非订单数据
            String url = getUrl();
            if (!TextUtils.isEmpty(url)) {
                // A URL without the app's own scheme prefix is ignored, so nothing opens for it.
                if (url.startsWith("mweeclient")) { //只处理自己产生的 按钮的url
                    HybridActivity.launch(activity, url, false);
                }
            }
        }
    }

    /**
     * The alert needs a page, msgBean.isOrderSuccess() returning true, and non-null data. The page
     * is then given code 1 and the data's msg text.
     */
    private void notifyH5ShowAlert(HybridActivity hybridActivity) {

        //通知 H5 订单交易成功可以由H5显示即可
        if(hybridActivity != null && msgBean.isOrderSuccess() && msgBean.getData()!=null){
            hybridActivity.notifyH5ShowAlert(1,msgBean.getData().getMsg());
        }
    }

    private void notifyH5Refresh(HybridActivity hybridActivity) {
        if(hybridActivity != null){
            hybridActivity.performRefresh();
        }
    }

    /**
     * Expects a HybridActivity; the cast throws ClassCastException for any other activity. The
     * page is always refreshed. Status 10 adds the alert, which notifyH5ShowAlert still gates on
     * isOrderSuccess.
     */
    private void refreshAndShowAlert(Activity activity) {
        HybridActivity hybridActivity = (HybridActivity) activity;
        notifyH5Refresh(hybridActivity);

        //根据订单状态显示弹框
        if( msgBean.getData().getOrderStatus() ==10){
            //通知 H5 端根据 Order.Msg 显示alert
            notifyH5ShowAlert(hybridActivity);
        }
    }

    /**
     * Returns null when no message is set, instead of throwing.
     */
    private String getUrl() {
        if(msgBean!=null){
            return msgBean.getMsgUrl();
        }
        return null;
    }

    /**
     * Null when the message or its data is missing, and isBookOrderMsg treats that as a non-order
     * message.
     */
    private String getOrderId(){
        if(msgBean!=null && msgBean.getData()!=null){
            return msgBean.getData().getOrderId();
        }
        return null;
    }

    /**
     * Example: order id "8841" is an order message, while "0", "" or null are not.
     */
    private boolean isBookOrderMsg(){
        String orderId = getOrderId();
        boolean isOrderMsg = !TextUtils.isEmpty(orderId) && !TextUtils.equals(orderId,"0");
        return isOrderMsg;
    }

}
