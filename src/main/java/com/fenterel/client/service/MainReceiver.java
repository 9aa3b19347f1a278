/*
 * Turns connectivity-change broadcasts into a NetworkStateEvent on the default EventBus, but only
 * on the first reading or on a CONNECTING-to-CONNECTED change. notifyNetworkState compares the
 * current NetWork state with the one saved last time, and it saves the new state after every
 * check.
 */
package com.fenterel.client.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.fenterel.client.evnet.NetworkStateEvent;
import com.fenterel.client.util.NetWork;

import org.greenrobot.eventbus.EventBus;

public class MainReceiver extends BroadcastReceiver {
    public MainReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null intents and intents with no action are dropped, and any action other than
        // CONNECTIVITY_ACTION is ignored.
        if (intent == null) {
            return;
        }
        String action = intent.getAction();

        if (TextUtils.isEmpty(action)) {
            return;
        }

        if (TextUtils.equals(action, ConnectivityManager.CONNECTIVITY_ACTION)) {
            notifyNetworkState(context);
        }
    }

    /**
     * 通知网络状态
     *
     * @param ctx Context
     */
    public static void notifyNetworkState(Context ctx) {
        // Static, so it can run outside a broadcast. For example, saved CONNECTED and current
        // CONNECTED posts nothing, and saved CONNECTING and current CONNECTED posts; DISCONNECTED
        // to CONNECTED posts nothing.
        NetWork netWork = new NetWork(ctx);
        String curState = netWork.getNetworkState();
        String lastState = NetWork.getSavedState(ctx);

        // 没有保存过的状态，或由CONNECTING变为CONNECTED时才通知
        if (TextUtils.isEmpty(lastState)
                || (TextUtils.equals(lastState, NetworkInfo.State.CONNECTING.name()) && TextUtils.equals(curState, NetworkInfo.State.CONNECTED.name()))) {
            // 事件通知
            EventBus.getDefault().post(new NetworkStateEvent(netWork.isAvailable(), netWork.getNetworkType()));
        }
        // 保存更新状态
        NetWork.saveState(ctx, netWork.getNetworkState());
    }
}
