/*
 * Launcher callback that, only for request code 403, passes UserUtil2.isBindMobile() to
 * onBindMobile and ignores all other codes.
 */
package com.fenterel.client.imp;

import android.content.Intent;

import cn.raldelor.client.lib.al.ActivityLauncher;

import com.fenterel.client.util.UserUtil2;

public abstract class OnBindMobileCallback implements ActivityLauncher.Callback {
    @Override
    public void onActivityResult(int requestCode, Intent data) {
        if(requestCode == 403){
            onBindMobile(UserUtil2.isBindMobile());
        }
    }

    public abstract void onBindMobile(boolean isBindMobile);
}
