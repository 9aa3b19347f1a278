/*
 * Lifecycle callback that waits for the bind-or-change-mobile screen to be destroyed, then reports
 * whether UserUtil2 says a mobile is bound. It only hears that event if it was registered with the
 * application beforehand, and it ignores the destruction of any other activity.
 */
package com.fenterel.client.mc.callback;

import android.app.Activity;

import com.fenterel.client.activity.UserBindOrChangeMobileActivity;
import com.fenterel.client.util.UserUtil2;

import org.jraf.android.util.activitylifecyclecallbackscompat.ActivityLifecycleCallbacksAdapter;
import org.jraf.android.util.activitylifecyclecallbackscompat.ApplicationHelper;

/**
 * 绑定手机后回调
 *
 */
public abstract class OnBindMobileCallback extends ActivityLifecycleCallbacksAdapter {

    /**
     * 当绑定手机操作完毕之后，返回绑定手机结果给调用者
     *
     * @param isbind
     *            true绑定成功，false绑定失败（等同于未绑定成功）
     */
    public abstract void onBindMobile(boolean isbind);

    /**
     * 当绑定手机的Activity消失之后，就会通过这个方法来将判断手机绑定成功与否
     */
    @Override
    public void onActivityDestroyed(Activity paramActivity) {

        if (paramActivity instanceof UserBindOrChangeMobileActivity) {
            // Unregistering before reporting means the result is delivered once, for the first
            // such screen destroyed.
            ApplicationHelper.unregisterActivityLifecycleCallbacks(
                    paramActivity.getApplication(), this);
            onBindMobile(UserUtil2.isBindMobile());
        }

    }

}
