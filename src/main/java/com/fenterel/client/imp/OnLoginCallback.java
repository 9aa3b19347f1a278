/*
 * Launcher callback that, only for request code 100, passes UserUtil2.isLogin() to onLogined and
 * ignores all other codes.
 */
package com.fenterel.client.imp;

import android.content.Intent;

import cn.raldelor.client.lib.al.ActivityLauncher;

import com.fenterel.client.util.UserUtil2;

public abstract class OnLoginCallback implements ActivityLauncher.Callback {
    @Override
    public void onActivityResult(int requestCode, Intent data) {
        if(requestCode == 100){
            onLogined(UserUtil2.isLogin());
        }
    }

    public abstract void onLogined(boolean isLoginned);
}
