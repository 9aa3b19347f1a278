/*
 * Keeps the XMPP push connection running inside a hellodaemon AbsWorkService. onCreate builds one
 * PushManager and registers a non-exported host-change receiver. Each onStartCommand takes an
 * optional host from the intent, passes it to the manager and starts XMPP. Received message bodies
 * are posted to the main thread and handed to XMsgHandlerService. The static flags working and
 * sShouldStopService answer the base class's questions about whether work is running and whether
 * the service should stop; stopService sets them.
 */
package com.fenterel.client.xmpp.smack;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.fenterel.client.util.AppEnvironmentManager;
import com.fenterel.client.xmpp.XMsgHandlerService;
import com.xdandroid.hellodaemon.AbsWorkService;

import org.jivesoftware.smack.SmackConfiguration;

public class SmackWorkService extends AbsWorkService {
    /**
     * Static, so the value is shared by every instance and outlives a single service instance
     * within the process.
     */
    public static boolean sShouldStopService;
    public static boolean working;

    private PushManager pushManager;
    private Handler handler = new Handler();
    /**
     * The default host comes from the current app environment; a non-empty xmppHost extra in
     * onStartCommand replaces it.
     */
    private String xmppHost = AppEnvironmentManager.getCurrent().getXmppHost();

    public SmackWorkService() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // onDestroy sets pushManager to null, so a recreated service builds a fresh manager.
        if (pushManager == null) {
            // Turns off Smack debug output, which also silences PushLog.
            SmackConfiguration.DEBUG = false;
            pushManager = new PushManager(this);
            pushManager.setOnRecieveMsgListener(mOnRecieveMsgListener);
        }
        // A broadcast with this action restarts XMPP against the current host.
        IntentFilter hostFilter = new IntentFilter("com.fenterel.client.xmpp.smack.HostChangedReceiver");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(hostChangedReceiver, hostFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(hostChangedReceiver, hostFilter);
        }
    }

    //是否 任务完成, 不再需要服务运行? 是：不再进入循环查询, 否则进入间隔n秒的无限循环中...
    @Override
    public Boolean shouldStopService(Intent intent, int flags, int startId) {
        return sShouldStopService;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String host = intent.getStringExtra("xmppHost");
            // An empty or missing extra keeps the previous host, so a restart intent without
            // extras reuses the last one.
            if (!TextUtils.isEmpty(host)) {
                xmppHost = host;
            }
        }
        if (pushManager != null) {
            pushManager.setXmppHost(xmppHost);
            // Each start command retries the connection; startXmpp itself skips when already
            // logged in or when a connect is still running.
            pushManager.startXmpp();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    //任务是否正在运行?
    @Override
    public Boolean isWorkRunning(Intent intent, int flags, int startId) {
        return working;
    }

    //如果任务没有运行，则运行任务
    @Override
    public void startWork(Intent intent, int flags, int startId) {
        // Only sets the flag; the connection is started in onStartCommand.
        working = true;
    }

    //停止任务
    @Override
    public void stopWork(Intent intent, int flags, int startId) {
        // Stops through the static flags and cancelJobAlarmSub; this service instance is not
        // stopped here.
        stopService();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent, Void alwaysNull) {
        return null;
    }

    @Override
    public void onServiceKilled(Intent rootIntent) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; pushManager.destroy then removes the alarm and
        // closes the connection.
        unregisterReceiver(hostChangedReceiver);
        if (pushManager != null) {
            pushManager.destroy();
            pushManager = null;
        }
    }

    private Smack.OnRecieveMsgListener mOnRecieveMsgListener = new Smack.OnRecieveMsgListener() {
        @Override
        public void onRecieveMsg(final String msg) {
            // Posts to the Handler created with the service, so XMsgHandlerService.launch runs on
            // the main thread rather than on Smack's thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    XMsgHandlerService.launch(SmackWorkService.this, msg, false);
                }
            });

        }
    };

    private BroadcastReceiver hostChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent's contents are ignored, so the reconnect uses the host last set by
            // onStartCommand; stopXmpp disconnects first, so startXmpp finds no login and starts a
            // new attempt.
            if (pushManager != null) {
                pushManager.stopXmpp();
                pushManager.startXmpp();
            }
        }
    };

    /**
     * 停止服务
     */
    public static void stopService() {
        //我们现在不再需要服务运行了, 将标志位置为 true
        working = false;
        // Both flags are static, so any instance the base class queries sees the change.
        sShouldStopService = true;
        //取消 Job / Alarm / Subscription
        cancelJobAlarmSub();
    }

    public static void launch(Context context,String xmppHost){
        Intent intent = new Intent(context, SmackWorkService.class);
        intent.putExtra("xmppHost", xmppHost);
        try {
            // startService can throw, for example when called from the background on newer
            // Android; the exception is only printed.
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void stop(Context context){
        Intent intent = new Intent(context, SmackWorkService.class);
        // Stopping the service leads to onDestroy, which tears down the PushManager.
        context.stopService(intent);
    }
}
