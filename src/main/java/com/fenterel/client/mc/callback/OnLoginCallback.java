/*
 * Lifecycle callback that waits for the login screen to be destroyed, then reports the destroyed
 * activity and whether UserUtil2 says the user is logged in. It only hears that event if it was
 * registered with the application beforehand, and it ignores the destruction of any other
 * activity.
 */
package com.fenterel.client.mc.callback;

import android.app.Activity;

import com.fenterel.client.activity.UserLoginActivity;
import com.fenterel.client.util.UserUtil2;

import org.jraf.android.util.activitylifecyclecallbackscompat.ActivityLifecycleCallbacksAdapter;
import org.jraf.android.util.activitylifecyclecallbackscompat.ApplicationHelper;

/**
 * 当登录完成之后，会将登录结果通过这个回调给调用者
 *
 */
public abstract class OnLoginCallback extends ActivityLifecycleCallbacksAdapter {

    /**
     * 登录结果回调
     *
     * @param isLogined
     *            是否登录成功
     */
    public abstract void onLogined(Activity activity, boolean isLogined);

    /**
     * 通过Activity界面来监听登录是否成功，当登录界面销毁之后，表示用户登录完成
     * 之后，判断用户是否登录成功，返回给调用者
     */
    @Override
    public void onActivityDestroyed(Activity paramActivity) {

        if (paramActivity instanceof UserLoginActivity) {
            // Unregistering before reporting means the result is delivered once, for the first
            // login screen destroyed.
            ApplicationHelper.unregisterActivityLifecycleCallbacks(
                    paramActivity.getApplication(), this);
            onLogined(paramActivity, UserUtil2.isLogin());
        }

    }

}
