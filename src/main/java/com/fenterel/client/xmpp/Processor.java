/*
 * Base class for push-message handlers. init stores the context and raw JSON and parses it into
 * the subclass's bean type with Gson, and it must run before either process method.
 * processOnReceived may post a notification and then calls onMsgReceived.
 * processOnNotifactionAction brings the app forward, starting it or passing through
 * SwitchForegroundActivity when needed, and then lets the subclass act on the top activity. The
 * inner lifecycle callbacks register on the application, wait for one particular activity, fire
 * once and unregister.
 */
package com.fenterel.client.xmpp;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;
import com.fenterel.client.R;
import com.fenterel.client.activity.MainActivity;
import com.fenterel.client.activity.WelcomeActivity;
import com.fenterel.client.app.PJComApp;
import com.fenterel.client.util.ActivityLifecycleCallbacksAdapter;
import com.fenterel.client.util.GroundSwitchHelper;
import com.fenterel.client.util.PhoneUtil;
import com.fenterel.client.widget.NotificationHelper;
import com.fenterel.client.xmpp.msg.XMsg;

public abstract class Processor<T> {

    protected Context context;
    protected String msg;
    /**
     * Parsed form of msg. It is null when parsing failed, which Dispatcher checks before calling
     * either process method.
     */
    protected T msgBean;


    /**
     * Package-private so that Dispatcher sets up the instance. Parsing happens here, once, from
     * the stored raw string.
     */
    void init(Context context, String msg) {
        this.context = context;
        this.msg = msg;
        msgBean = parseMsg(getMsgBeanType());
    }

    /**
     * Any exception from Gson is printed and turns into a null bean rather than propagating.
     */
    private T parseMsg(Class<T> msgBeanType) {
        try {
            return createGson().fromJson(msg, msgBeanType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A new Gson per parse. Subclasses can override this to register their own adapters for their
     * bean type.
     */
    protected Gson createGson() {
        return new Gson();
    }

    protected boolean isAppOnForeground() {
        return GroundSwitchHelper.isInForeground();
    }

    protected boolean isActivityOnTop(Class<? extends Activity> activityCls) {
        return XUtil.isCurrentActivity(activityCls);
    }

    /**
     * Prefers the utility library's top activity and falls back to the app's own back-stack
     * tracker when that returns null.
     */
    protected Activity getTopActivity() {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity != null) {
            return activity;
        }
        return XUtil.getTopActivity();
    }

    protected void showNotifaction(int notificationId, String ticker, String title,
                                String contentText, final XMsg xMsg, String category) {
        // A non-empty title in the message overrides both the ticker and title arguments. A
        // non-empty content text likewise overrides contentText.
        if (!TextUtils.isEmpty(xMsg.getContentTitle())) {
            ticker = xMsg.getContentTitle();
            title = xMsg.getContentTitle();
        }
        if (!TextUtils.isEmpty(xMsg.getContentText())) {
            contentText = xMsg.getContentText();
        }

        // The tap target carries the raw message and clickNotification=true, the same extra names
        // that XMsgHandlerService reads.
        Intent intent = new Intent(context, SwitchForegroundActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("msg", msg);
        intent.putExtra("clickNotification", true);
        int pendingFlag;
        // From API 31 a PendingIntent must declare its mutability or creation fails. This code
        // chooses mutable there.
        if (Build.VERSION.SDK_INT >= 31) {
            pendingFlag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
        } else pendingFlag = PendingIntent.FLAG_UPDATE_CURRENT;

        // Using notificationId as the request code keeps one PendingIntent per id.
        // FLAG_UPDATE_CURRENT refreshes its extras when the same id is posted again.
        PendingIntent intent_page = PendingIntent.getActivity(context, notificationId, intent, pendingFlag);

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(title);
        // Both the expanded and the collapsed text pass through formatContentText, so the
        // device-specific prefix appears in both.
        bigTextStyle.bigText(formatContentText(contentText));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationHelper.getChannelId(context))
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(formatContentText(contentText))
                .setSmallIcon(R.drawable.icon_notification)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(4)
                .setContentIntent(intent_page)
                .setAutoCancel(true)
                .setStyle(bigTextStyle)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                .setCategory(category);

        // Posting again with the same notificationId replaces the earlier notification instead of
        // adding a second one.
        NotificationHelper.getNotificationManager(context).notify(notificationId, builder.build());
    }

    /**
     * On Huawei devices the text gets the fixed prefix "提醒：" ("Reminder:"). Other devices get it
     * unchanged.
     */
    private String formatContentText(String contentText){
        if(PhoneUtil.Companion.isHuaWei()){
            return "提醒："+contentText;
        }
        return contentText;
    }

    public abstract boolean canShowNotifaction();

    public abstract void showNotifaction();

    public abstract void onMsgReceived();

    public abstract boolean isTargetActivity(Activity topMostActivity);

    public abstract void launchTargetActivity(Activity topMostActivity);

    public abstract void onTargetActivityClickNotifaction(Activity topMostActivity);

    public abstract Class<T> getMsgBeanType();

    /**
     * The notification decision comes first. onMsgReceived runs whether or not a notification was
     * shown.
     */
    public final void processOnReceived() {
        if(canShowNotifaction()) {
            showNotifaction();
        }
        onMsgReceived();
    }

    /**
     * There are three paths: the app is running with the welcome screen on top, it is running with
     * something else on top, or it has no activity. Each path ends in handleOnForeground once a
     * usable activity exists.
     */
    public final void processOnNotifactionAction() {
        if (XUtil.isAppRuning()) {
            // The callback is registered before SwitchForegroundActivity is started, so its
            // creation event cannot be missed.
            if (XUtil.isCurrentActivity(WelcomeActivity.class)) {//app进程处于欢迎界面的时候
                AppSwitchForegroundCallback2 switchForegroundCallback = new AppSwitchForegroundCallback2(){
                    @Override
                    public void callback(Activity topMostActivity) {
                        handleOnForeground();
                    }
                };
                PJComApp.getInstance().registerActivityLifecycleCallbacks(switchForegroundCallback);
                Intent intent = new Intent(context,SwitchForegroundActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PJComApp.getInstance().startActivity(intent);
            } else {
                handleOnForeground();
            }
        } else {
            // No tracked activity means the app is launched fresh, and handling waits until
            // MainActivity resumes.
            startApp(new AppStartCompleteCallback() {
                @Override
                public void callback(Activity activity) {
                    handleOnForeground();
                }
            });
        }
    }


    /**
     * Reads the top activity at call time and does nothing if there is none or it is finishing.
     * Otherwise it either handles the tap in place or opens the target screen.
     */
    private void handleOnForeground() {
        Activity topMostActivity = ActivityUtils.getTopActivity();
        if (topMostActivity == null) return;
        if (topMostActivity.isFinishing()) return;

        if (isTargetActivity(topMostActivity)) {//处于目标界面
            onTargetActivityClickNotifaction(topMostActivity);
        } else {//不处于目标界面
            launchTargetActivity(topMostActivity);
        }
    }

    /**
     * Public check that applies the same null and finishing guards before asking the subclass.
     */
    public final boolean isTargetActivity(){
        Activity topMostActivity = ActivityUtils.getTopActivity();
        if (topMostActivity == null) return false;
        if (topMostActivity.isFinishing()) return false;

        return isTargetActivity(topMostActivity);
    }

    /**
     * Registration comes before the launch so that the resume of MainActivity is observed.
     */
    private void startApp(AppStartCompleteCallback callback) {
        PJComApp.getInstance().registerActivityLifecycleCallbacks(callback);
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launchIntent);
    }

    /**
     * Fires once, for the first resumed activity that is not the welcome screen.
     */
    abstract class AppSwitchForegroundCallback extends ActivityLifecycleCallbacksAdapter {

        @Override
        public void onActivityResumed(Activity activity) {
            if (activity instanceof WelcomeActivity) {//过滤掉欢迎界面
                return;
            }

            callback(activity);
            // Unregisters right after firing, so later resumes do not trigger the callback again.
            unregister(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Also stops listening when a welcome or main activity is destroyed, even if the
            // callback never fired.
            if (activity instanceof WelcomeActivity || activity instanceof MainActivity) {
                unregister(activity);
            }
        }

        private void unregister(Activity activity) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }

        public abstract void callback(Activity topMostActivity);
    }

    abstract class AppSwitchForegroundCallback2 extends ActivityLifecycleCallbacksAdapter {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            super.onActivityCreated(activity, savedInstanceState);
            // Exact class equality, so a subclass of SwitchForegroundActivity would not trigger
            // the callback.
            if(activity.getClass().equals(SwitchForegroundActivity.class)){
                callback(activity);
                unregister(activity);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity instanceof WelcomeActivity || activity instanceof MainActivity) {
                unregister(activity);
            }
        }

        private void unregister(Activity activity) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }

        public abstract void callback(Activity topMostActivity);
    }

    abstract class AppStartCompleteCallback extends ActivityLifecycleCallbacksAdapter {

        @Override
        public void onActivityResumed(Activity activity) {
            // Waits specifically for MainActivity to resume, and passes over the welcome screen
            // and any other screen shown first.
            if (activity instanceof MainActivity) {
                callback(activity);
                unregister(activity);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity instanceof WelcomeActivity || activity instanceof MainActivity) {
                unregister(activity);
            }
        }

        private void unregister(Activity activity) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }

        public abstract void callback(Activity topMostActivity);
    }
}
