package cn.raldelor.hybrid.core.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.raldelor.hybrid.api.controller.util.GetNetworkStatusResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络连接探测：监听系统网络变化，通知已注册的回调
 */
public final class ConnectDetector {
    private static ConnectDetector instance;

    private final Context context;
    private final List<OnNetworkCallback> callbacks = new ArrayList<>();
    private BroadcastReceiver receiver;

    private ConnectDetector(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ConnectDetector getInstance(Context context) {
        if (instance == null) {
            instance = new ConnectDetector(context);
        }
        return instance;
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * @return WIFI、WWAN 或 UNKNOW（无连接或其它类型）
     */
    public static String getNetType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return GetNetworkStatusResult.TYPE_UNKNOW;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return GetNetworkStatusResult.TYPE_WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return GetNetworkStatusResult.TYPE_WWAN;
        }
        return GetNetworkStatusResult.TYPE_UNKNOW;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public synchronized void register(OnNetworkCallback callback) {
        if (callback == null || callbacks.contains(callback)) {
            return;
        }
        callbacks.add(callback);
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    notifyCallbacks(isConnected(context), getNetType(context));
                }
            };
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public synchronized void unregister(OnNetworkCallback callback) {
        callbacks.remove(callback);
        if (callbacks.isEmpty() && receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    private void notifyCallbacks(boolean isAvailable, String type) {
        OnNetworkCallback[] array;
        synchronized (this) {
            array = callbacks.toArray(new OnNetworkCallback[0]);
        }
        for (OnNetworkCallback callback : array) {
            callback.onConnectChanged(isAvailable, type);
        }
    }

    public interface OnNetworkCallback {
        void onConnectChanged(boolean isAvailable, String type);
    }
}
