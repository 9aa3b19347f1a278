/*
 * Stores and reads one boolean switch in the shareIcon preferences file. commit writes
 * synchronously, and the switch reads as false until it is saved.
 */
package com.fenterel.client.util;

import android.content.Context;

import com.fenterel.client.app.PJComApp;

public class ShareIconBgTestUtil {

    public static void save(boolean opening){
        PJComApp.getInstance().getSharedPreferences("shareIcon",
                Context.MODE_PRIVATE).edit().putBoolean("ShareIconBgTestUtil",opening).commit();
    }

    public static boolean open(){
        return PJComApp.getInstance().getSharedPreferences("shareIcon",
                Context.MODE_PRIVATE).getBoolean("ShareIconBgTestUtil",false);
    }
}
