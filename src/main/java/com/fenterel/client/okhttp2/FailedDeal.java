/*
 * When a parsed response reports a session timeout, this records a logout log, logs the user out
 * and opens the login screen from the topmost activity that is not finishing.
 */
package com.fenterel.client.okhttp2;

import android.app.Activity;

import com.fenterel.client.activity.UserLoginActivity;
import com.fenterel.client.app.PJComApp;
import com.fenterel.client.backstack.ActivityManager;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.util.UserLogoutLogUtil;
import com.fenterel.client.util.UserUtil2;

public class FailedDeal {

    /**
     * 处理会话超时
     * @param response  response
     */
    public static void dealSessionTimeout(Response response) {
        if (response.isSessionTimeout()) {

            UserLogoutLogUtil.saveLogoutLog(PJComApp.getInstance(), 2);
            UserUtil2.logout();

            Activity activity = ActivityManager.getTopActivity();

            // Skips the login screen when no activity is on top or the top one is already
            // finishing.
            if (activity != null && !activity.isFinishing()) {
                UserLoginActivity.launch(activity);
            }
        }
    }
}
