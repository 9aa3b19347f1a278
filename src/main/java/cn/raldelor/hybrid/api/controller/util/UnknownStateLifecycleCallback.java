/*
 * Answers a pending request once the controller's own activity resumes, with result 4 and the
 * message "状态未知". It first removes itself from the application's lifecycle callbacks, so it
 * replies only once. The controller field must be set before registration, because the callback
 * dereferences it.
 */
package cn.raldelor.hybrid.api.controller.util;

import android.app.Activity;

import cn.raldelor.hybrid.core.protocol.Hybrid;
import cn.raldelor.hybrid.core.util.ActivityLifecycleCallbacksAdapter;

final class UnknownStateLifecycleCallback extends ActivityLifecycleCallbacksAdapter {
    UtilController controller;

    @Override
    public void onActivityResumed(Activity activity) {
        if (controller.getActivity() == activity) {
            controller.getActivity().getApplication().unregisterActivityLifecycleCallbacks(this);
            RequestPermissionAccessResult result = new RequestPermissionAccessResult(4);
            Hybrid.with(controller.getWebView()).njResponse(controller.getRequest())
                    .data(result).errorMsg("状态未知").res();
        }
    }
}
