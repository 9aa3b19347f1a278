/*
 * Ties an Android service to one Smack client. A repeating alarm broadcasts a private action about
 * every ten seconds, and each receipt calls startXmpp. When a host is set, a network is up and the
 * client is not already logged in, startXmpp hands connection details to Smack and runs
 * performConnect on a background thread, unless an earlier connect thread is still alive.
 * Connection changes come back through a listener that stores the state in shared preferences and
 * then broadcasts a change action. The constructor registers the receiver and alarm, so destroy
 * must be called to remove them, and setXmppHost must be called before startXmpp can do anything.
 */
package com.fenterel.client.xmpp.smack;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.fenterel.client.util.DeviceID;
import com.fenterel.client.util.MD5Utility;

import org.jivesoftware.smack.util.Async;

public class PushManager {

    private Smack smack;
    private PushNetwork pushNetwork;
    private AlarmManager alarmManager;
    private PendingIntent connPendingIntent;
    private Service mService;
    /**
     * startXmpp starts no new thread while this one is alive, so overlapping alarm ticks never run
     * two connects at once.
     */
    private Thread connectThread;//连接的线程
    private String xmppDomain = "localhost.localdomain";//连接ejabberd服务器的xmppDomain
    private String username = "miqqqqqqqqqqq";
    private String password = "1111111111111";

    
    /**
     * Set by setXmppHost; while it is null or empty, startXmpp does nothing.
     */
    private String host;
           
    /**
     * 周期性检测XMPP链接是否正常的的广播接收器
     */
    private BroadcastReceiver checkConnAlarmReceiver = new BroadcastReceiver(){

        @Override
        public void onReceive(Context context, Intent intent) {
            PushLog.log("check connection Alarm broadcast received");
            // Each tick reruns the whole start check, so a dropped or failed connection is retried
            // at the next tick.
            startXmpp();
        }
    };
    
    
    /**
     * 连接到服务器的任务
     */
    private Runnable connectRunnable = new Runnable(){
        @Override
        public void run() {
            // Runs on the thread from Async.go; the boolean from performConnect is not used here,
            // because success is reported through the connect-change listener.
            smack.performConnect();
        }
    };
    
    /**
     * 构造方法
     * @param mService
     */
    public PushManager(Service mService){
        this.mService = mService;
        smack = new Smack();
        pushNetwork = new PushNetwork(mService);
        // The alarm starts as soon as the manager exists, before any host is set; ticks that
        // arrive before setXmppHost return without connecting.
        initConnAlarmBroadcast();
    }

    public static String getXmppAccount(Context context) {
        // The account is the device ID with every ':' replaced by '_', so "ab:cd" becomes "ab_cd".
        return DeviceID.getDeviceId(context).replace(':', '_');
    }

    public static String getXmppPassword(Context context) {
        // The password is the MD5 of the account string, so both values follow from the device ID
        // alone.
        return MD5Utility.md5(getXmppAccount(context));
    }



    /**
     * 初始化周期性检测XMPP链接是否正常的广播
     */
    private void initConnAlarmBroadcast(){
        
        IntentFilter filter = new IntentFilter("cn.raldelor.client.CONN_ALARM_BRAODCAST_ACTION");
        // From API 33 (TIRAMISU) a runtime receiver needs an export flag; RECEIVER_NOT_EXPORTED
        // keeps out broadcasts from other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mService.registerReceiver(checkConnAlarmReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mService.registerReceiver(checkConnAlarmReceiver, filter);
        }
        
        alarmManager = (AlarmManager) mService.getSystemService(Context.ALARM_SERVICE);
        // The PendingIntent carries the same action the receiver filters on; from API 31 (S) a
        // mutability flag is required, so FLAG_IMMUTABLE is passed there.
        connPendingIntent = PendingIntent.getBroadcast(mService, 0, new Intent("cn.raldelor.client.CONN_ALARM_BRAODCAST_ACTION"),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0);
        
        // 10*1000 ms gives a check roughly every ten seconds, and the first check comes ten
        // seconds after construction.
        setConnAlarmInterval(10*1000);
    }
    
    /**
     * 设置检测XMPP链接是否正常的周期
     * @param millis 周期时间，单位毫秒
     */
    private void setConnAlarmInterval(long millis){
        
        // Clears any earlier schedule for this PendingIntent before the new interval is set.
        alarmManager.cancel(connPendingIntent);
        // ELAPSED_REALTIME_WAKEUP counts from boot, including sleep, and wakes the device; inexact
        // repeating lets the system shift each delivery.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime()+millis, millis, connPendingIntent);
        
    }
    
    /**
     * 销毁检测XMPP链接是否正常的闹钟广播
     */
    private void destroyConnAlarmBroadcast(){
        // Undoes the registration made in the constructor; unregistering the same receiver a
        // second time throws, so destroy should run only once.
        mService.unregisterReceiver(checkConnAlarmReceiver);
        alarmManager.cancel(connPendingIntent);
    }
    
    /**
     * 反馈XMPP链接状态到外部
     * @param xmppSuccessful
     */
    private void notifyXmppConnectChanged(final boolean xmppSuccessful){
        // The intent carries no extras; receivers can read the new state with getConnectState,
        // which is written just before this broadcast.
        mService.sendBroadcast(new Intent("cn.raldelor.client.ACTION_XMPP_CONNECT_CHANGED"));
    }
    
    /**
     * 设置XMPP服务器地址
     */
    public void setXmppHost(String host) {
        this.host = host;
    }

    /**
     * 开始XMPP连接
     */
    public void startXmpp(){
        // Any failed guard returns silently: no host, no network, already logged in, or a connect
        // thread still running.
        if(pushNetwork != null && smack != null && !TextUtils.isEmpty(host)){
            if(pushNetwork.isAvailable()){
                if(smack.isSuccessful()){
                    PushLog.log("已处于连接并登录成功的状态...host: " + host);
                }else{
                    if(connectThread == null || !connectThread.isAlive()){
                        // Connection info is set again on each attempt; a changed host makes Smack
                        // drop its cached configuration and connection.
                        smack.setConnectInfo(host, xmppDomain, getXmppAccount(mService),
                                getXmppPassword(mService));
                        smack.setOnConnectChangedListener(mOnConnectChangedListener);
                        connectThread = Async.go(connectRunnable);
                    }
                }
            }
        }
    }
    
    /**
     * 暂停XMPP连接
     */
    public void stopXmpp(){
        if(smack != null){
            // Disconnects and removes the ping-failure listener; the Smack object is kept, so a
            // later startXmpp reuses it.
            smack.disconnect();
            smack.destroy();
        }
    }
    
    /**
     * 
     * 销毁收尾
     */
    public void destroy(){
        // After this, no periodic retries happen, because the alarm and its receiver are gone.
        destroyConnAlarmBroadcast();
        stopXmpp();
    }

    public void setOnRecieveMsgListener(Smack.OnRecieveMsgListener onRecieveMsgListener) {
        // The listener is called from Smack's stanza listener, so a caller that needs the main
        // thread must post there itself, as SmackWorkService does.
        smack.setOnRecieveMsgListener(onRecieveMsgListener);
    }

    private Smack.OnConnectChangedListener mOnConnectChangedListener = new Smack.OnConnectChangedListener() {
        @Override
        public void onConnectChanged(boolean connected) {
            // The state is saved before the broadcast, so a receiver that calls getConnectState
            // sees the new value.
            saveConnectState(mService,connected);
            notifyXmppConnectChanged(connected);
        }
    };

    private static void saveConnectState(Context context,boolean connectSate){
        SharedPreferences sp = context.getSharedPreferences("xmpp_connect",Context.MODE_PRIVATE);
        // commit writes synchronously and blocks the calling Smack thread until the value is
        // stored.
        sp.edit().putBoolean("xmpp_connect_state",connectSate).commit();
    }

    public static boolean getConnectState(Context context){
        SharedPreferences sp = context.getSharedPreferences("xmpp_connect",Context.MODE_PRIVATE);
        // Returns false when no state has been saved yet.
        return sp.getBoolean("xmpp_connect_state",false);
    }
}
