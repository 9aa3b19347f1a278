package cn.raldelor.hybrid.api.utils;

import android.app.Activity;
import android.app.Application;
import android.os.AsyncTask;

import cn.raldelor.hybrid.core.util.ActivityLifecycleCallbacksAdapter;

/**
 * 与Activity生命周期绑定的AsyncTask：registerLifeSafe后，所属Activity销毁时任务被取消，不再回调onPostExecute
 */
public abstract class LifeSafeAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleCallbacksAdapter() {
        @Override
        public void onActivityDestroyed(Activity activity) {
            if (isCurrentActivity(activity)) {
                cancel(true);
                unregisterLifeSafe(activity);
            }
        }
    };

    /**
     * 是否为任务所属的Activity
     */
    public abstract boolean isCurrentActivity(Activity activity);

    public void registerLifeSafe(Activity activity) {
        activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void unregisterLifeSafe(Activity activity) {
        activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }
}
