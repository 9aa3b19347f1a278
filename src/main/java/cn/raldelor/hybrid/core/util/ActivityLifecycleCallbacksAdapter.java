package cn.raldelor.hybrid.core.util;

/**
 * Application.ActivityLifecycleCallbacks 的空实现，按需覆写
 */
public class ActivityLifecycleCallbacksAdapter extends org.jraf.android.util.activitylifecyclecallbackscompat.ActivityLifecycleCallbacksAdapter {
}
