/*
 * Reports whether the device has an active network that is connected or connecting. PushManager
 * uses it to skip connect attempts while offline.
 */
package com.fenterel.client.xmpp.smack;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class PushNetwork{

    private ConnectivityManager manager;
    
    /**
     * 构造方法
     * @param context
     */
    public PushNetwork(Context context){
        manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
    
    /**
     * 是否有可用网络
     * @return
     */
    public boolean isAvailable(){
        boolean available = false;
        try {
            NetworkInfo info = manager.getActiveNetworkInfo();
            if(info != null){
                // Connecting counts as available, so an attempt may start before the link is fully
                // up.
                available = info.isConnectedOrConnecting();
            }
        } catch (Exception e) {
            // Any failure while reading connectivity is printed and treated as no network.
            e.printStackTrace();
        }
        return available;
    }
}
