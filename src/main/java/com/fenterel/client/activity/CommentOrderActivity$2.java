/*
 * Reopens the comment screen with the stored image path once login reports success; the context
 * and imagePath fields must be set before onLogined runs.
 */
package com.fenterel.client.activity;

import android.content.Context;

import com.fenterel.client.imp.OnLoginCallback;

class CommentOrderActivity$2 extends OnLoginCallback {
    Context context;
    String imagePath;

    @Override
    public void onLogined(boolean logined) {
        if(logined){
            CommentOrderActivity.launchWithImage(context, imagePath);
        }
    }
}
